/*
 * Holds one non-null name and value string pair, compared field by field.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Ts(
    val name: String,
    val value: String
)
