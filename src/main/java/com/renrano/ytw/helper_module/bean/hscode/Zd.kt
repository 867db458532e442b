/*
 * Immutable name-value string pair; the generated equals and hashCode use both properties.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Zd(
    val name: String,
    val value: String
)
