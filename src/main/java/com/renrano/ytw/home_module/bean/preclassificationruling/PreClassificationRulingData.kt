/*
 * Immutable record of one pre-classification ruling, covering its goods names and description, HS
 * code, customs code, price, opinion and status.
 */
package com.renrano.ytw.home_module.bean.preclassificationruling

/**
 * Dates are held as Long values and status as an Int, while price stays a String, so nothing here
 * parses or checks it as a number.
 */
data class PreClassificationRulingData(
    val applyNo: String,
    val commitDate: Long,
    val creationDate: Long,
    val customsCode: String,
    val decisionId: Long,
    val decisionNo: String,
    val goodsDesc: String,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val goodsNameOther: String,
    val hsCode: String,
    val modificationDate: Long,
    val opinion: String,
    val price: String,
    val signDate: Long,
    val specifications: String,
    val status: Int
)
