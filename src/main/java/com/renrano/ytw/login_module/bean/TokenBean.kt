/*
 * Holds the client-credentials token response; getToken reads only access_token.
 */
package com.renrano.ytw.login_module.bean

data class TokenBean(
    val access_token: String,
    val token_type: String,
    val expires_in: String,
    val scope: String
)
