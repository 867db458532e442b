/*
 * Holds one inquiry's subject, content, category and string ids, with integer flags and statuses,
 * Long creation and modification values, and several fields typed Any that accept values of any
 * type.
 */
package com.renrano.ytw.inquiry_module.bean

data class InquiryData(
    val answerDate: Any,
    val category: String,
    val consultTypeId: String,
    val consultantId: String,
    val content: String,
    val creationDate: Long,
    val expertsName: Any,
    val free: Int,
    val goodsTypeId: String,
    val isPublic: Int,
    val modificationDate: Long,
    val operatorId: Any,
    val orderId: Any,
    val parentId: Any,
    val partnerId: Any,
    val payDate: Any,
    val payStatus: Int,
    val status: Int,
    val subject: String,
    val type: Int,
    val userId: String
)
