/*
 * Name and value strings, both required non-null by the constructor.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Xxjs(
    val name: String,
    val value: String
)
