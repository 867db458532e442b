/*
 * Name and value strings, compared, hashed and printed by data class rules.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Zhg(
    val name: String,
    val value: String
)
