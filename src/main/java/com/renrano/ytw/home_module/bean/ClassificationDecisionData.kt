/*
 * Holds one record from the decision list as read-only values. The generated equals, hashCode and
 * copy cover all thirteen constructor properties, and the two dates are kept as Long.
 */
package com.renrano.ytw.home_module.bean

data class ClassificationDecisionData(
    val category: Int,
    val creationDate: Long,
    val decision: String,
    val decisionId: String,
    val decisionNo: String,
    val goodsDesc: String,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val goodsNameOther: String,
    val hsCode: String,
    val modificationDate: Long,
    val oriCode: String,
    val status: Int
)
