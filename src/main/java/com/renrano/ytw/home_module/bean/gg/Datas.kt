/*
 * Holds a list of BwggData with an integer code and count.
 */
package com.renrano.ytw.home_module.bean.gg

data class Datas(
    val code: Int,
    val count: Int,
    val data: List<BwggData>
)
