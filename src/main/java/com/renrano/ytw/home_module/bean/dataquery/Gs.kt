/*
 * Immutable pair of non-null name and value strings, with generated equality and copy.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Gs(
    val name: String,
    val value: String
)
