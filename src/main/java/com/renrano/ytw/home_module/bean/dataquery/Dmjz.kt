/*
 * Pairs a name string with a value string as one entry.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Dmjz(
    val name: String,
    val value: String
)
