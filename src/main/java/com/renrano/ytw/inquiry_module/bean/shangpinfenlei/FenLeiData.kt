/*
 * One record with mostly read-only fields, several typed Any so they accept any non-null value.
 */
package com.renrano.ytw.inquiry_module.bean.shangpinfenlei

/**
 * The generated equals, hashCode and copy include the mutable isCheck, so changing it alters an
 * instance's equality.
 */
data class FenLeiData(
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
    val ranking: Int,
    val status: Int,
    val superId: String,
    val value: String,
    var isCheck: Boolean
)
