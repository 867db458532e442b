/*
 * Top-level response shape: a resp_code and resp_msg that wrap one Datas payload.
 */
package com.renrano.ytw.mine_module.bean.paybean

data class PayBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
