/*
 * Immutable record of one decision entry; goodsNameOther is typed Any, so callers must cast or
 * check it before use.
 */
package com.renrano.ytw.home_module.bean.sixnote

data class SixNotesData(
    val category: Int,
    val creationDate: Long,
    val decision: String,
    val decisionId: String,
    val goodsDesc: String,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val goodsNameOther: Any,
    val hsCode: String,
    val decisionNo: String,
    val modificationDate: Long,
    val oriCode: String,
    val status: Int
)
