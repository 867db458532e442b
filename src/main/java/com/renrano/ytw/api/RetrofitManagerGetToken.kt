package com.renrano.ytw.api

/**
 * Client for the calls made before login (client token, SMS codes, name and number checks,
 * WeChat binding); it sends no user token.
 */
class RetrofitManagerGetToken {
    companion object {
        private val service: Api by lazy { createApi() }

        // Both RetrofitManagerGetToken.api and RetrofitManagerGetToken.getApi() are used.
        @get:JvmName("api")
        val api: Api?
            get() = service

        fun getApi(): Api? = service
    }
}
