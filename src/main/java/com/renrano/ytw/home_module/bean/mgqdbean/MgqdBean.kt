/*
 * Top-level type: the Datas payload, with resp_code and resp_msg beside it.
 */
package com.renrano.ytw.home_module.bean.mgqdbean

data class MgqdBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
