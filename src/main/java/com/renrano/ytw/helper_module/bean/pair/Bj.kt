/*
 * Immutable holder pairing a list of Bjdz entries with one bz string.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Bj(
    val bjdz: List<Bjdz>,
    val bz: String
)
