/*
 * Plain name/value string pair; data-class equality compares both fields.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Ciq(
    val name: String,
    val value: String
)
