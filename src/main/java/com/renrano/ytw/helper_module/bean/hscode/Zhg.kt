/*
 * Immutable name and value strings; destructuring yields name first, then value.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Zhg(
    val name: String,
    val value: String
)
