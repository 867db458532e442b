/*
 * Pairs a name with a value string; copies and equality are field-wise.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Xxjs(
    val name: String,
    val value: String
)
