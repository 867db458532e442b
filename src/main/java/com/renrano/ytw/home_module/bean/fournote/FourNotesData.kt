/*
 * Value record; equals and hashCode compare all ten properties.
 */
package com.renrano.ytw.home_module.bean.fournote

data class FourNotesData(
    val clearComments: String,
    val commentId: String,
    val comments: String,
    val creationDate: Long,
    val expiredDate: Long,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val hsCode: String,
    val modificationDate: Any,
    val oriCode: String//原产地code
)
