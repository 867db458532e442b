/*
 * Holds one tariff entry as an immutable data class, so the generated equals, hashCode and copy
 * work across every property together.
 */
package com.renrano.ytw.home_module.bean.mgqddetail

data class BdTariff(
    val chapterId: String,
    val classfyId: String,
    val creationDate: Long,
    val creator: String,
    val declarationElements: String,
    val declarationExample: String,
    val declarationFillSample: String,
    val declarationOther: String,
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
