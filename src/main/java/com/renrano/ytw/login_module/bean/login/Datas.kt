package com.renrano.ytw.login_module.bean.login

/**
 * token is the user token kept as "login_access_token"; msgId is the user id kept as "msg_id".
 */
data class Datas(
    val token: String,
    val msgId: String
)
