/*
 * Holds a response with a Data list, resp_code and resp_msg.
 */
package com.renrano.ytw.home_module.bean

data class PreferentialBean(
    val datas: List<Data>,
    val resp_code: Int,
    val resp_msg: String
)
