/*
 * Wraps the message list payload with a response code and message.
 */
package com.renrano.ytw.home_module.bean.messagelist

data class MessageListBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
