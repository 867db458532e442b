/*
 * One record in ListOne's data list, with its string fields grouped in Contents.
 */
package com.renrano.ytw.home_module.bean.mgqdbean

/**
 * Fields typed Any accept a value of any type, so callers must check its type before use.
 */
data class Data(
    val attachmentList: Any,
    val children: Any,
    val contents: Contents,
    val creationDate: Long,
    val dictListName: Any,
    val dictName: Any,
    val hsCode: String,
    val itemId: Any,
    val listCode: String,
    val listId: Long,
    val listName: String,
    val modificationDate: Long,
    val status: Int,
    val tariffListName: String,
    val yearNo: String
)
