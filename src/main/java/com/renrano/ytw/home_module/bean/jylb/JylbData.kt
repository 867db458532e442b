/*
 * Holds one JylbData entry, whose identifiers, names and values are strings, whose timestamps are
 * Long and whose status is Int.
 */
package com.renrano.ytw.home_module.bean.jylb

/**
 * All seventeen properties are non-null, including those typed Any, so every instance needs a
 * value for each.
 */
data class JylbData(
    val allNameValues: Any,
    val creationDate: Long,
    val description: Any,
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
    val ranking: Any,
    val status: Int,
    val superId: Any,
    val value: String
)
