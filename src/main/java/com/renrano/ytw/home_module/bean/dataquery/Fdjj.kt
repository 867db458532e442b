/*
 * Holds one name and value string pair, compared by content as a data class.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Fdjj(
    val name: String,
    val value: String
)
