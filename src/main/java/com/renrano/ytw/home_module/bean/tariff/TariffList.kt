/*
 * Describes one tariff entry, with its Contents, hsCode, list identity, year, status and
 * timestamps.
 */
package com.renrano.ytw.home_module.bean.tariff

/**
 * Fields typed Any accept any non-null value, so code that reads children, itemId or the name
 * fields must check or cast the type.
 */
data class TariffList(
    val attachmentList: List<Any>,
    val children: Any,
    val contents: Contents,
    val creationDate: Long,
    val dictListName: Any,
    val dictName: Any,
    val hsCode: String,
    val itemId: Any,
    val listCode: String,
    val listId: Int,
    val listName: String,
    val modificationDate: Long,
    val status: Int,
    val tariffListName: Any,
    val yearNo: String
)
