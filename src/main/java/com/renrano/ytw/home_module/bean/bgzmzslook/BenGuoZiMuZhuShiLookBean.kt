/*
 * Wraps a Datas payload together with an integer response code and a response message.
 */
package com.renrano.ytw.home_module.bean.bgzmzslook

data class BenGuoZiMuZhuShiLookBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
