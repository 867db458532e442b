/*
 * Holds a response made of a string payload, a numeric response code and a message.
 */
package com.renrano.ytw.mine_module.bean.zfbpay

data class ZfbBean(
    val datas: String,
    val resp_code: Int,
    val resp_msg: String
)
