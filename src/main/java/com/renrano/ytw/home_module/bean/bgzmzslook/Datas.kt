/*
 * Holds a single record's codes, Chinese and English names, comment text and two Long timestamps.
 */
package com.renrano.ytw.home_module.bean.bgzmzslook

data class Datas(
    val clearComments: Any,
    val commentId: String,
    val comments: String,
    val creationDate: Long,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val hsCode: String,
    val modificationDate: Long,
    val oriCode: String,
    val yearNo: String
)
