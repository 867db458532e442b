/*
 * Groups a Contents value, a Defines value, list identifiers, HS code, year, dates and integer
 * status and type codes into one read-only record.
 */
package com.renrano.ytw.home_module.bean.tradedynamic

/**
 * Fields typed Any are non-null but untyped, so callers must check or cast them at runtime.
 */
data class Data(
    val attachmentList: Any, // object
    val bdTariff: Any, // object
    val children: Any, // object
    val contents: Contents,
    val creationDate: Long,
    val defines: Defines,
    val dictListName: Any, // object
    val dictName: Any, // object
    val highlightValue: String,
    val hsCode: String,
    val itemId: Any, // object
    val listCode: String,
    val listId: Long,
    val listName: String,
    val listType: Int,
    val modificationDate: Long,
    val status: Int,
    val tariffListName: Any, // object
    val yearNo: String
)
