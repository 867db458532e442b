/*
 * Holds one record as an immutable value: each field is non-null and is set only through the
 * constructor, and the data class supplies equality, hashing, copy and toString over all of them.
 */
package com.renrano.ytw.helper_module.bean.hscode

/**
 * Fields typed Any accept a value of any non-null type, so callers must check its runtime type
 * before using it.
 */
data class Data(
    val chapterId: String,
    val classfyId: String,
    val creationDate: Long,
    val creator: String,
    val declarationElements: String,
    val declarationExample: Any,
    val declarationFillSample: String,
    val declarationOther: String,
    val expands: Expands,
    val expandsLabel: Any,
    val expireYear: Any,
    val fullSearchDatas: Any,
    val goodsName: String,
    val goodsNameEn: String,
    val hsCode: String,
    val inspectionCategories: String,
    val lang: String,
    val masterName: Any,
    val measureUnit: String,
    val memo: Any,
    val modifiedDate: Long,
    val modifier: String,
    val shortName: String,
    val status: Int,
    val supervisionCondition: String,
    val tariffId: Long,
    val yearNo: String
)
