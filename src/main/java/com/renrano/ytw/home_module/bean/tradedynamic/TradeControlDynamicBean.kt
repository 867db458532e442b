/*
 * Wraps a Datas payload together with resp_code and resp_msg fields.
 */
package com.renrano.ytw.home_module.bean.tradedynamic

data class TradeControlDynamicBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
