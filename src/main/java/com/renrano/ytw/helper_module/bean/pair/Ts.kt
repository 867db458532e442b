/*
 * Immutable name and value string pair with the same shape as Tbgs, but a distinct type.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Ts(
    val name: String,
    val value: String,
)
