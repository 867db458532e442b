/*
 * Bundles TradeManagementListScreenDataXX entries with an index string and a list of Order values.
 */
package com.renrano.ytw.home_module.bean

data class TradeManagementListScreenOtherDefines(
    val datas: List<TradeManagementListScreenDataXX>,
    val index: String,
    val order: List<Order>
)
