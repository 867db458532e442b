/*
 * Holds one immutable record. As a data class, it compares by field values and supports copy.
 */
package com.renrano.ytw.helper_module.bean.glgjxq

/**
 * Every field is non-null, and level, show and subTools accept any object type.
 */
data class GlgjXqDatas(
    val classfy: Int,
    val classification: String,
    val classifiedDecided: String,
    val creationDate: Long,
    val creator: String,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val hasNext: Int,
    val hsCode: String,
    val layer: Int,
    val level: Any,
    val memo: String,
    val rankings: Int,
    val root: String,
    val show: Any,
    val subTools: Any,
    val superCode: String,
    val toolsId: String,
    val yearNo: String
)
