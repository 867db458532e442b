package com.renrano.ytw.api

/**
 * Client for the WeChat open-platform calls (sns/oauth2/access_token, sns/userinfo); like every
 * client it sends them to the server named by R.string.server_url.
 */
class RetrofitManagerGetWx {
    companion object {
        val api: Api? by lazy { createApi() }
    }
}
