/*
 * Holds one inquiry record as an immutable data class whose 21 read-only properties mix strings,
 * Int codes and Long timestamps.
 */
package com.renrano.ytw.inquiry_module.bean

/**
 * answerDate, operatorId and parentId are typed Any, which is non-nullable, so each must hold some
 * non-null value.
 */
data class InquiryDetailData(
    val answerDate: Any,
    val category: Int,
    val consultTypeId: String,
    val consultantId: String,
    val content: String,
    val creationDate: Long,
    val expertsName: String,
    val free: Int,
    val goodsTypeId: String,
    val isPublic: Int,
    val modificationDate: Long,
    val operatorId: Any,
    val orderId: String,
    val parentId: Any,
    val partnerId: String,
    val payDate: Long,
    val payStatus: Int,
    val status: Int,
    val subject: String,
    val type: Int,
    val userId: String
)
