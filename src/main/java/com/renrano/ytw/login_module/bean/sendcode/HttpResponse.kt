/*
 * Immutable value grouping HTTP details: content, encoding, status, reason phrase, timeouts and
 * certificate settings.
 */
package com.renrano.ytw.login_module.bean.sendcode

data class HttpResponse(
    val connectTimeout: Any,
    val encoding: String,
    val httpContent: String,
    val httpContentString: String,
    val httpContentType: String,
    val ignoreSSLCerts: Boolean,
    val keyManagers: Any,
    val method: Any,
    val readTimeout: Any,
    val reasonPhrase: String,
    val status: Int,
    val success: Boolean,
    val sysConnectTimeout: Any,
    val sysEncoding: String,
    val sysMethod: Any,
    val sysReadTimeout: Any,
    val sysUrl: Any,
    val url: Any,
    val x509TrustManagers: Any
)
