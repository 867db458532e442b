/*
 * Immutable pair of name and value strings, with generated equality, copy and toString.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Fdjj(
    val name: String,
    val value: String
)
