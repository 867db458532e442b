/*
 * A name and value string pair; data class equality compares both fields.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Xf(
    val name: String,
    val value: String
)
