package com.renrano.ytw.home_module.bean

/**
 * des  :行政处罚案件
 */
data class PenaltyCaseDatas(
    val list: PenaltyCaseList,
    val splitKeyword: List<String>
)
