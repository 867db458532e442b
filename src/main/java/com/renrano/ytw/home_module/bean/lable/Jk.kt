/*
 * Immutable key and name pair, the element type of BaseLabel's jk list.
 */
package com.renrano.ytw.home_module.bean.lable

data class Jk(
    val key: String,
    val name: String
)
