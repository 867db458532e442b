/*
 * Same name and value shape as Zd in this package, but a separate type.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class ZdX(
    val name: String,
    val value: String
)
