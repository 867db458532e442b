/*
 * Immutable value type with two non-null strings, dzbh and dzmc, compared by value.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Bjdz(
    val dzbh: String,
    val dzmc: String
)
