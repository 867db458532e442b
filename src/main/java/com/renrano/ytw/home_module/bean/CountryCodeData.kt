/*
 * Holds one dictionary item: ids, a name and value, five extra value slots, timestamps and a
 * status.
 */
package com.renrano.ytw.home_module.bean

data class CountryCodeData(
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
    val other4Value: Any,
    val other5Value: Any,
    val ranking: Any,
    val status: Int,
    val superId: Any,
    val value: String
)
