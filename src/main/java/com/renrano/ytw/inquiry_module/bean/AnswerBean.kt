package com.renrano.ytw.inquiry_module.bean

/**
 * 问诊详情
 * @param answerDate Long
 * @param category Int
 * @param consultTypeId Any
 * @param consultantId String
 * @param content String
 * @param creationDate Long
 * @param expertsName String
 * @param free Int
 * @param goodsTypeId Any
 * @param isPublic Int
 * @param modificationDate Long
 * @param operatorId String
 * @param orderId Any
 * @param parentId String
 * @param partnerId Any
 * @param payDate Any
 * @param payStatus Int
 * @param status Int
 * @param subject Any
 * @param type Int
 * @param userId Any
 */
data class AnswerBean(
    val answerDate: Long,
    val category: Int,
    val consultTypeId: Any,
    val consultantId: String,
    val content: String,
    val creationDate: Long,
    val expertsName: String,
    val free: Int,
    val goodsTypeId: Any,
    val isPublic: Int,
    val modificationDate: Long,
    val operatorId: String,
    val orderId: Any,
    val parentId: String,
    val partnerId: Any,
    val payDate: Any,
    val payStatus: Int,
    val status: Int,
    val subject: Any,
    val type: Int,
    val userId: Any
)
