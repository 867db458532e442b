/*
 * Top-level response carrying an integer code, a message and the Datas payload.
 */
package com.renrano.ytw.home_module.bean.bgzmzs

data class BenGuoZiMuZhuShiBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
