/*
 * Pairs an untyped list of entries with an Int resp_code and a String resp_msg.
 */
package com.renrano.ytw.home_module.bean

data class FindSaUserMessageBean(
    val datas: List<Any>,
    val resp_code: Int,
    val resp_msg: String
)
