/*
 * Wraps a list of JylbData entries together with an integer code and a message string, as one
 * immutable data class value.
 */
package com.renrano.ytw.home_module.bean.jylb

data class JianYiLeiBieBean(
    val datas: List<JylbData>,
    val resp_code: Int,
    val resp_msg: String
)
