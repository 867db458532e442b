/*
 * Holds an access-token response with openid, unionid and refresh token.
 */
package com.renrano.ytw.login_module.bean

data class WxAccessTokenBean(
    val access_token: String,
    val expires_in: Int,
    val openid: String,
    val refresh_token: String,
    val scope: String,
    val unionid: String
)
