/*
 * Wraps a list of `Data` entries together with an integer response code and a message string.
 */
package com.renrano.ytw.helper_module.bean.glgj1

data class GlgjOneBean(
    val datas: List<Data>,
    val resp_code: Int,
    val resp_msg: String
)
