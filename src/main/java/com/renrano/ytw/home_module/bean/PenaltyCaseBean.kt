package com.renrano.ytw.home_module.bean

/**
 *  获取处罚案件
 */
data class PenaltyCaseBean(
    val datas: PenaltyCaseDatas,
    val resp_code: Int,
    val resp_msg: String
)
