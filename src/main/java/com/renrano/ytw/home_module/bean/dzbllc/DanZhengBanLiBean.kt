/*
 * Response holder pairing a list of Data entries with a result code and message.
 */
package com.renrano.ytw.home_module.bean.dzbllc

data class DanZhengBanLiBean(
    val datas: List<Data>,
    val resp_code: Int,
    val resp_msg: String
)
