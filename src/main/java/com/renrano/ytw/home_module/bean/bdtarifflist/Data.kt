/*
 * Holds key, name and type strings, and data class equality compares all three.
 */
package com.renrano.ytw.home_module.bean.bdtarifflist

data class Data(
    val key: String,
    val name: String,
    val type: String
)
