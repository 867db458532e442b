/*
 * Wraps a scanlogin Datas payload with a numeric response code and message.
 */
package com.renrano.ytw.mine_module.bean.scanlogin

data class ScanLoginBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
