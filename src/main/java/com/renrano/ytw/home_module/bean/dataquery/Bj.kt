/*
 * Pairs a bz string with a list of this package's Bjdz rows.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Bj(val bjdz: List<Bjdz>, val bz: String)
