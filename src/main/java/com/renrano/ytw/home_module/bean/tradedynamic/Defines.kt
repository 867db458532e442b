/*
 * Holds a list of DataX entries alongside integers hasHsCode and hasYearNo.
 */
package com.renrano.ytw.home_module.bean.tradedynamic

data class Defines(
    val datas: List<DataX>,
    val hasHsCode: Int,
    val hasYearNo: Int
)
