/*
 * Immutable key and name pair, the element type of BaseLabel's ck list.
 */
package com.renrano.ytw.home_module.bean.lable

data class Ck(
    val key: String,
    val name: String
)
