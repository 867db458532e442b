/*
 * Immutable value type grouping comment texts, goods names in two languages, codes and Long-typed
 * dates.
 */
package com.renrano.ytw.home_module.bean.shuizezhushidetail

data class Datas(
    val clearComments: String,
    val commentId: String,
    val comments: String,
    val creationDate: Long,
    val expiredDate: Long,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val hsCode: String,
    val modificationDate: Long,
    val oriCode: String
)
