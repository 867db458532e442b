package com.renrano.ytw.home_module.bean

/**
 *  法律法规
 */
data class LawsAndRegulationsBean(
    val datas: LawsAndRegulationDatas,
    val resp_code: Int,
    val resp_msg: String
)
