/*
 * Wraps a Datas payload together with a response code and message.
 */
package com.renrano.ytw.inquiry_module.bean.shangpinfenlei

data class ShangPinFenLeiBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
