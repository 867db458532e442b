package com.renrano.ytw.login_module.bean

/**
 * Response of getWxUserInfo(); the bind dialog sends nickname, headimgurl, openid and unionid.
 */
data class WxUserInfoBean(
    val openid: String,
    val nickname: String,
    val sex: Int,
    val province: String,
    val city: String,
    val country: String,
    val headimgurl: String,
    val privilege: List<String>,
    val unionid: String
)
