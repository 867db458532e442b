/*
 * Immutable name and value string pair, whose component functions allow destructuring into two
 * variables.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Ts(
    val name: String,
    val value: String
)
