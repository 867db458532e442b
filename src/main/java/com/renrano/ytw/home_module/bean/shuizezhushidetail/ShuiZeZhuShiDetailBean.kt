/*
 * Wraps one Datas record with an integer resp_code and resp_msg string.
 */
package com.renrano.ytw.home_module.bean.shuizezhushidetail

data class ShuiZeZhuShiDetailBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
