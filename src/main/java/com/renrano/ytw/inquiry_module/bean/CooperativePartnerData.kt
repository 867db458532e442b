/*
 * Immutable value holder whose equality, hashing and copy cover all seventeen constructor
 * properties.
 */
package com.renrano.ytw.inquiry_module.bean

/**
 * Properties typed Any take any non-null value, so readers must cast.
 */
data class CooperativePartnerData(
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
    val value: String
)
