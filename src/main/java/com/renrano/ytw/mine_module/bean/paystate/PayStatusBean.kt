/*
 * Pairs one Datas record with a numeric response code and message.
 */
package com.renrano.ytw.mine_module.bean.paystate

data class PayStatusBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
