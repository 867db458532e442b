/*
 * Immutable pair of name and value strings; equality and hashing use both.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Clfh(
    val name: String,
    val value: String
)
