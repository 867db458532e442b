/*
 * Holds one name and value string pair; data class equality compares both.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Ciq(
    val name: String,
    val value: String
)
