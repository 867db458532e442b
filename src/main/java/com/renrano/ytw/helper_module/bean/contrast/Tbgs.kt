/*
 * Pairs a name with its string value, and copy() can replace either field.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Tbgs(
    val name: String,
    val value: String
)
