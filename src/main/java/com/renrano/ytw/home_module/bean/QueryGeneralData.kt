package com.renrano.ytw.home_module.bean

/**
 * One element entry; creationDate, expiredDate and modificationDate are kept as Long values, not
 * formatted text.
 */
data class QueryGeneralData(
    val clearComments: String,  // 描述
    val commentId: String,  // 描述id
    val comments: String,  // 任意要素
    val creationDate: Long,  // 创建时间
    val expiredDate: Long,  // 有效期时间
    val goodsNameCn: String,  // 中文商品名称
    val goodsNameEn: String,  // 英文商品名称
    val hsCode: String,  // hscode
    val modificationDate: Long,  // 修改时间
    val oriCode: String   // 代码
)
