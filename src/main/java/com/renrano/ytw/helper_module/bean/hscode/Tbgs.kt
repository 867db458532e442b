/*
 * Stores a name string and a value string as an immutable data class.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Tbgs(
    val name: String,
    val value: String
)
