/*
 * Response wrapper that carries a list of ruling records together with a numeric response code and
 * message.
 */
package com.renrano.ytw.home_module.bean.preclassificationruling

data class PreClassificationRulingBean(
    val datas: List<PreClassificationRulingData>,
    val resp_code: Int,
    val resp_msg: String
)
