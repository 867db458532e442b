package com.renrano.ytw.login_module.bean.login

/**
 * Response of login() and bindWx(); callers read datas.token and datas.msgId on resp_code 200.
 */
data class LoginBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
