/*
 * Holds a list of strings alongside a response code and message.
 */
package com.renrano.ytw.helper_module.bean.databean

data class DataBean(
    val datas: List<String>,
    val resp_code: Int,
    val resp_msg: String
)
