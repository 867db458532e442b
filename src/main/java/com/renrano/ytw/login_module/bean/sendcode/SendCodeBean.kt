/*
 * Outermost immutable value wrapping a Datas payload with its own code and message.
 */
package com.renrano.ytw.login_module.bean.sendcode

data class SendCodeBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
