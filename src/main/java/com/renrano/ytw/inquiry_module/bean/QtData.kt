/*
 * Holds one immutable record; QtDatas keeps a list of these as its data property.
 */
package com.renrano.ytw.inquiry_module.bean

/**
 * Equality, hashing and copy cover all seventeen properties, and the four Any-typed ones accept
 * any non-null value.
 */
data class QtData(
    val allNameValues: Any,
    val creationDate: Long,
    val description: String,
    val dictId: String,
    val itemId: String,
    val keyValue: String,
    val modificationDate: Long,
    val name: String,
    val other1Value: String,
    val other2Value: String,
    val other3Value: String,
    val other4Value: Any,
    val other5Value: Any,
    val ranking: Int,
    val status: Int,
    val superId: Any,
    val value: String
)
