/*
 * Plain data holder that pairs a key and a type with a string value.
 */
package com.renrano.ytw.home_module.bean

data class TradeManagementListScreenDataXX(
    val key: String,
    val type: String,
    val value: String
)
