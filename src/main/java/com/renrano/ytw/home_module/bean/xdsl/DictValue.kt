/*
 * Holds one item record with string ids, name, value, four string otherValue slots, an Int status
 * and two Long timestamps.
 */
package com.renrano.ytw.home_module.bean.xdsl

data class DictValue(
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
    val other3Value: String,
    val other4Value: String,
    val other5Value: Any,
    val ranking: Any,
    val status: Int,
    val superId: Any,
    val value: String
)
