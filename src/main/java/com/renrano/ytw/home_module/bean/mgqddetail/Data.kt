/*
 * Holds a key, name and type as non-null strings, compared by value.
 */
package com.renrano.ytw.home_module.bean.mgqddetail

data class Data(
    val key: String,
    val name: String,
    val type: String
)
