/*
 * Wraps a single message record with a response code and message.
 */
package com.renrano.ytw.home_module.bean.messagedetail

data class MessageDetailBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
