/*
 * Response envelope pairing a Datas payload with an integer resp_code and resp_msg text.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class ShuiZeChaXunBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
