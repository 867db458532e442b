/*
 * Immutable pair of a string key and a string name.
 */
package com.renrano.ytw.home_module.bean.lable

data class Base(
    val key: String,
    val name: String
)
