/*
 * Wraps one Datas record with a response code and message, as an immutable data class.
 */
package com.renrano.ytw.home_module.bean.mgqddetail

data class MaoGuanQingDanDetail(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
