/*
 * Holds a list of Data entries with two Int flags, as an immutable data class.
 */
package com.renrano.ytw.home_module.bean.mgqddetail

data class Defines(
    val datas: List<Data>,
    val hasHsCode: Int,
    val hasYearNo: Int
)
