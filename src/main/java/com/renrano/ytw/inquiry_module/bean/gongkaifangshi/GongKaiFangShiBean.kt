/*
 * Top-level wrapper pairing a Datas block with a response code and message.
 */
package com.renrano.ytw.inquiry_module.bean.gongkaifangshi

data class GongKaiFangShiBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
