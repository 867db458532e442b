/*
 * Holds one record with name, value, status, ids, timestamps and extra slots; the Any-typed fields
 * take any non-null value, and the generated equality compares all fields.
 */
package com.renrano.ytw.helper_module.bean.findcountry

data class CountryData(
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
