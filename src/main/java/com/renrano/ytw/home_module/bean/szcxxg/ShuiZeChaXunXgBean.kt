/*
 * Top-level response wrapping the data payload with a numeric code and message.
 */
package com.renrano.ytw.home_module.bean.szcxxg

data class ShuiZeChaXunXgBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
