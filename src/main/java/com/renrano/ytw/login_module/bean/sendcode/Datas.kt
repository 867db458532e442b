/*
 * Immutable value pairing a DatasX payload with an integer code and message.
 */
package com.renrano.ytw.login_module.bean.sendcode

data class Datas(
    val datas: DatasX,
    val resp_code: Int,
    val resp_msg: String,
)
