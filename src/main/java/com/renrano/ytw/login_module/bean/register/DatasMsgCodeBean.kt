/*
 * Wraps one Datas record together with a numeric response code and a message.
 */
package com.renrano.ytw.login_module.bean.register

data class DatasMsgCodeBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
