/*
 * Carries a list of plain strings alongside an integer response code and message.
 */
package com.renrano.ytw.helper_module.bean.hlrq

data class HuiLvRiQiBean(
    val datas: List<String>,
    val resp_code: Int,
    val resp_msg: String
)
