/*
 * Holds one immutable element of the list in Datas; goodsNameOther is the only field typed Any, so
 * code reading it must check or cast its runtime type first.
 */
package com.renrano.ytw.helper_module.bean.gljd

data class Data(
    val category: Int,
    val creationDate: Long,
    val decision: String,
    val decisionId: String,
    val goodsDesc: String,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val goodsNameOther: Any,
    val hsCode: String,
    val modificationDate: Long,
    val oriCode: String,
    val status: Int
)
