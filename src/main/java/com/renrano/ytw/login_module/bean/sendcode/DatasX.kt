/*
 * Immutable value holding a string, an HttpResponse and an integer status.
 */
package com.renrano.ytw.login_module.bean.sendcode

data class DatasX(
    val data: String,
    val httpResponse: HttpResponse,
    val httpStatus: Int
)
