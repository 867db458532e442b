/*
 * Wraps a Data list with resp_code and resp_msg, all read-only.
 */
package com.renrano.ytw.home_module.bean.sxbean

data class SxBean(
    val datas: List<Data>,
    val resp_code: Int,
    val resp_msg: String
)
