/*
 * Holds one name and one value, both non-null strings, as a data class.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Gs(
    val name: String,
    val value: String
)
