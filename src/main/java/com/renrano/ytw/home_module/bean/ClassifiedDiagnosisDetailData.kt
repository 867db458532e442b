/*
 * Holds one classification record (goods name, HS code, elements text, creator, creation and
 * modification times), with classificationId typed Long rather than Int.
 */
package com.renrano.ytw.home_module.bean

data class ClassifiedDiagnosisDetailData(
    val classificationId: Long,
    val creationDate: Long,
    val creator: String,
    val elements: String,
    val goodsName: String,
    val hsCode: String,
    val modificationDate: Long
)
