/*
 * Immutable entry of five strings plus hasHsCode, the only field that can change after
 * construction.
 */
package com.renrano.ytw.home_module.bean

data class TradeManagementListScreenDataX(
    val issort: String,
    val key: String,
    val name: String,
    val sort: String,
    val type: String,
    var hasHsCode: Int
)
