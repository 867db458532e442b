/*
 * Holds one goods record as an immutable value with its code, names, units, conditions and dates.
 * Several fields are typed Any, so their shape depends on whatever fills them.
 */
package com.renrano.ytw.helper_module.bean.pair

/**
 * As a data class, its equality, hashing and copy cover every field, including the Any ones and
 * the nested Expands.
 */
data class SzDataThree(
    val chapterId: String,
    val classfyId: String,
    val creationDate: Long,
    val creator: String,
    val declarationElements: String,
    val declarationExample: Any,
    val declarationFillSample: Any,
    val declarationOther: Any,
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
    val modifier: Any,
    val shortName: String,
    val status: Int,
    val supervisionCondition: String,
    val tariffId: Long,
    val yearNo: String
)
