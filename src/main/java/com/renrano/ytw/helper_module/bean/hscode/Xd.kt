/*
 * Holds immutable name, nationCode and value strings; equality compares all three.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Xd(
    val name: String,
    val nationCode: String,
    val value: String
)
