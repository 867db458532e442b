/*
 * Pairs a bz string with a list of Bjdz rows, compared by value.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Bj(
    val bjdz: List<Bjdz>,
    val bz: String,
)
