/*
 * Holds one penalty case record as an immutable data class, used as each element of
 * PenaltyCaseList.data.
 */
package com.renrano.ytw.home_module.bean

/**
 * Fields typed Any carry no compile-time type, so readers must check or cast them before use.
 */
data class PenaltyCaseData(
    val attachmentList: Any,
    val caseId: String,
    val caseNo: Any,
    val contents: Any,
    val cost: Double,
    val costText: Any,
    val creationDate: Long,
    val creator: Any,
    val department: String,
    val departmentCode: String,
    val htmlContent: Any,
    val illegalLaw: Any,
    val illegalTypeCode: Any,
    val illegalTypeName: Any,
    val imageUrl: Any,
    val modificationDate: Long,
    val modifier: Any,
    val occurDate: Long,
    val oriCaseId: String,
    val partiesNames: String,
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
