/*
 * Wraps a list of Data entries with an Int response code and message.
 */
package com.renrano.ytw.home_module.bean.xdsl

data class XieDingShuiLvBean(
    val datas: List<Data>,
    val resp_code: Int,
    val resp_msg: String
)
