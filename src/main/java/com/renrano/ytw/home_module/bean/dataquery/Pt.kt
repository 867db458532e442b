/*
 * Holds one name and value string pair; data class equality compares both fields.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Pt(
    val name: String,
    val value: String
)
