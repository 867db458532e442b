/*
 * Holds a key, a name and a type; Defines groups these in a list.
 */
package com.renrano.ytw.home_module.bean.tariff

data class Data(
    val key: String,
    //名
    val name: String,
    val type: String
)
