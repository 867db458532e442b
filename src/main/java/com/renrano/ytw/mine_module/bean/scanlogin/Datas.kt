/*
 * Holds the message id, token and username that ScanLoginBean carries.
 */
package com.renrano.ytw.mine_module.bean.scanlogin

data class Datas(
    val msgId: String,
    val token: String,
    val username: String
)
