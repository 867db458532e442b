/*
 * Name/value pair whose two fields are non-null strings; equality compares both.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Fdjj(
    val name: String,
    val value: String
)
