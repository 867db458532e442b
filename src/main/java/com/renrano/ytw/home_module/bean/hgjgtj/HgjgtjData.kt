/*
 * Immutable data holder for one entry; six fields are typed non-null Any, so their shape goes
 * unchecked at compile time.
 */
package com.renrano.ytw.home_module.bean.hgjgtj

/**
 * Generated equals, hashCode and copy use all seventeen properties.
 */
data class HgjgtjData(
    val allNameValues: Any,
    val creationDate: Long,
    val description: String,
    val dictId: String,
    val itemId: String,
    val keyValue: Any,
    val modificationDate: Long,
    val name: String,
    val other1Value: String,
    val other2Value: String,
    val other3Value: Any,
    val other4Value: Any,
    val other5Value: Any,
    val ranking: Int,
    val status: Int,
    val superId: Any,
    val value: String
)
