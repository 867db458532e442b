/*
 * Holds one record in read-only properties: string identifiers and text fields, two Long
 * timestamps (creationDate and modifiedDate), an Int status and a Long tariffId, with a nested
 * Expands value.
 */
package com.renrano.ytw.home_module.bean.dataquery

/**
 * expandsLabel, fullSearchDatas and masterName are typed Any, so they accept values of any shape.
 */
data class Data(
    val chapterId: String,
    val classfyId: String,
    val creationDate: Long,
    val creator: String,
    val declarationElements: String,
    val declarationExample: String,
    val declarationFillSample: String,
    val declarationOther: String,
    val expands: Expands,
    val expandsLabel: Any,
    val fullSearchDatas: Any,
    val goodsName: String,
    val goodsNameEn: String,
    val hsCode: String,
    val inspectionCategories: String,
    val lang: String,
    val masterName: Any,
    val measureUnit: String,
    val memo: String,
    val modifiedDate: Long,
    val modifier: String,
    val shortName: String,
    val status: Int,
    val supervisionCondition: String,
    val tariffId: Long,
    val yearNo: String
)
