/*
 * Name and value strings; copy() can change either one while keeping the other.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Zd(
    val name: String,
    val value: String
)
