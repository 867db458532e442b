/*
 * Holds one name and value string pair; two are equal when both match.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Ciq(
    val name: String,
    val value: String
)
