/*
 * Payload for WxLoginBean; openid is typed Any, not String.
 */
package com.renrano.ytw.login_module.bean.wxlogin

data class Datas(
        val errcode: Int,
        val errmsg: String,
        val openid: Any
)
