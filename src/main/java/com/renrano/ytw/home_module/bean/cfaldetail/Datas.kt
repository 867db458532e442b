/*
 * Immutable record of one case's details: identifiers, cost, department, HTML body, link, status
 * and several Long date fields. It is the payload that ChuFaAnLiDetailBean carries.
 */
package com.renrano.ytw.home_module.bean.cfaldetail

/**
 * Fields typed Any accept values of any non-null type, so callers must cast them before use. The
 * elements of attachmentList are untyped in the same way. Generated equality compares every field.
 */
data class Datas(
    val attachmentList: List<Any>,
    val caseId: Long,
    val caseNo: Any,
    val contents: Any,
    val cost: Double,
    val costText: Any,
    val creationDate: Long,
    val creator: Any,
    val department: String,
    val departmentCode: Any,
    val htmlContent: String,
    val illegalLaw: Any,
    val illegalTypeCode: Any,
    val illegalTypeName: Any,
    val imageUrl: Any,
    val modificationDate: Long,
    val modifier: Any,
    val occurDate: Long,
    val oriCaseId: String,
    val partiesNames: Any,
    val punishing: Any,
    val punishingDate: Long,
    val status: Int,
    val subject: String,
    val tradeModeCode: Any,
    val tradeModeName: Any,
    val url: String,
    val wayMode: String,
    val wayModeName: Any
)
