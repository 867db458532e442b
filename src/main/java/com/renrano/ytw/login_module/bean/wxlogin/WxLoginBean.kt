/*
 * Pairs the wxlogin Datas with a numeric resp_code and resp_msg.
 */
package com.renrano.ytw.login_module.bean.wxlogin

data class WxLoginBean(
        val datas: Datas,
        val resp_code: Int,
        val resp_msg: String
)
