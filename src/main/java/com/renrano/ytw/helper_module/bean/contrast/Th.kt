/*
 * Name and value strings plus a nationCode string, and equality compares all three.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Th(
    val name: String,
    val nationCode: String,
    val value: String
)
