/*
 * One record holding comment text, Chinese and English goods names, several codes and two Long
 * timestamps; clearComments has no fixed type.
 */
package com.renrano.ytw.home_module.bean.bgzmzs

data class Data(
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
