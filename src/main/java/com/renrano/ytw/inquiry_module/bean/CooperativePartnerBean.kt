/*
 * Immutable data class that pairs a CooperativePartnerDatas payload with resp_code and resp_msg.
 */
package com.renrano.ytw.inquiry_module.bean

data class CooperativePartnerBean(
    val datas: CooperativePartnerDatas,
    val resp_code: Int,
    val resp_msg: String
)
