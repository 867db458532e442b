/*
 * Holds dzbh and dzmc strings; unlike the contrast package's Bjdz, it has no sm field.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Bjdz(val dzbh: String, val dzmc: String)
