/*
 * Wraps a Datas payment payload with a numeric response code and message.
 */
package com.renrano.ytw.mine_module.bean.pay

data class WxPayBean(
        val datas: Datas,
        val resp_code: Int,
        val resp_msg: String
)
