/*
 * Pairs a name string with a value string; generated equality compares both.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Gs(
    val name: String,
    val value: String
)
