package com.renrano.ytw.api

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.renrano.ytw.R
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client for the app's server. Once loginSetLoginTokenAndMsgId() has run, every request carries the
 * user token as "Authorization: Bearer <token>"; a request that names its own Authorization header
 * (login) keeps it.
 */
class RetrofitManager {
    companion object {
        @Volatile
        private var loginToken: String? = null

        private val service: Api by lazy {
            createApi(Interceptor { chain ->
                val request = chain.request()
                val token = loginToken
                if (token.isNullOrEmpty() || request.header("Authorization") != null) {
                    chain.proceed(request)
                } else {
                    chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
                }
            })
        }

        // Kotlin callers use both RetrofitManager.api and RetrofitManager.getApi(), so the getter
        // gets another JVM name.
        @get:JvmName("api")
        val api: Api?
            get() = service

        fun getApi(): Api? = service

        /**
         * Called after a login has stored "login_access_token" and "msg_id".
         */
        fun loginSetLoginTokenAndMsgId() {
            loginToken = SPUtils.getInstance().getString("login_access_token")
        }
    }
}

private val server: HttpUrl by lazy { HttpUrl.get(Utils.getApp().getString(R.string.server_url)) }

/** The URL on the server named by R.string.server_url: its scheme, host and port, the path kept. */
fun onServer(url: HttpUrl): HttpUrl =
    url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()

/**
 * Builds an Api whose requests all go to the server named by R.string.server_url, absolute @Url
 * ones included.
 */
internal fun createApi(vararg interceptors: Interceptor): Api {
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(request.newBuilder().url(onServer(request.url())).build())
        }
    interceptors.forEach { client.addInterceptor(it) }
    return Retrofit.Builder()
        .baseUrl(server)
        .client(client.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(Api::class.java)
}
