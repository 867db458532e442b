/*
 * Pairs a Datas payload with the integer resp_code and string resp_msg.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class HsCodeDetailBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
