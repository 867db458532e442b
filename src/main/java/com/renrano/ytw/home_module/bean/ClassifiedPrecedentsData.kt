/*
 * One entry of ClassifiedPrecedentsList.data; its fields match ClassifiedDiagnosisDetailData
 * except that classificationId is Int here.
 */
package com.renrano.ytw.home_module.bean

data class ClassifiedPrecedentsData(
    val classificationId: Int,
    val creationDate: Long,
    val creator: String,
    val elements: String,
    val goodsName: String,
    val hsCode: String,
    val modificationDate: Long
)
