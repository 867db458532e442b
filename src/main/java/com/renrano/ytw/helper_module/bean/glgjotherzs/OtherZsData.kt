/*
 * Holds one record with an hsCode, oriCode, comments and two Long dates.
 */
package com.renrano.ytw.helper_module.bean.glgjotherzs

/**
 * Goods names and modificationDate are typed Any, so callers must check their runtime type before
 * use.
 */
data class OtherZsData(
    val clearComments: String,
    val commentId: String,
    val comments: String,
    val creationDate: Long,
    val expiredDate: Long,
    val goodsNameCn: Any,
    val goodsNameEn: Any,
    val hsCode: String,
    val modificationDate: Any,
    val oriCode: String
)
