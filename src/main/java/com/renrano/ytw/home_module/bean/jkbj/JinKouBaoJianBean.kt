/*
 * Wraps a list of Data records with a response code and message.
 */
package com.renrano.ytw.home_module.bean.jkbj

data class JinKouBaoJianBean(
    val datas: List<Data>,
    val resp_code: Int,
    val resp_msg: String
)
