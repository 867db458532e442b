/*
 * Groups a list of TradeManagementListScreenDataX entries with two Int fields of its own.
 */
package com.renrano.ytw.home_module.bean

data class TradeManagementListScreenDefines(
    val datas: List<TradeManagementListScreenDataX>,
    val hasHsCode: Int,
    val hasYearNo: Int
)
