/*
 * Wraps Datas, which holds the BwggData list, with a response code and message.
 */
package com.renrano.ytw.home_module.bean.gg

data class GongGaoBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
