/*
 * Immutable pair of a name and a string value, compared field by field.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Tbgs(
    val name: String,
    val value: String
)
