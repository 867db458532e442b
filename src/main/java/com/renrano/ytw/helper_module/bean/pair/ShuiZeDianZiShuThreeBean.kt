/*
 * Wraps a Datas payload with a numeric code and message.
 */
package com.renrano.ytw.helper_module.bean.pair

data class ShuiZeDianZiShuThreeBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
