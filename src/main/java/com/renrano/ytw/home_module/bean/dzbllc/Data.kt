/*
 * Immutable record of one entry in DanZhengBanLiBean.datas; the Any-typed fields accept values of
 * any type.
 */
package com.renrano.ytw.home_module.bean.dzbllc

/**
 * The generated equals, hashCode and copy cover all seventeen fields.
 */
data class Data(
    val allNameValues: Any,
    val creationDate: Long,
    val description: String,
    val dictId: String,
    val itemId: String,
    val keyValue: Any,
    val modificationDate: Long,
    val name: String,
    val other1Value: Any,
    val other2Value: Any,
    val other3Value: Any,
    val other4Value: Any,
    val other5Value: Any,
    val ranking: Any,
    val status: Int,
    val superId: Any,
    val value: String
)
