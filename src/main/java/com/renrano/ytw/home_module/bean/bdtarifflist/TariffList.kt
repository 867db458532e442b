/*
 * Holds one tariff list record as an immutable data class that nests a Contents value.
 */
package com.renrano.ytw.home_module.bean.bdtarifflist

/**
 * Fields typed Any accept any non-null value, so equality and hashing of this class depend on each
 * value's own equals and hashCode.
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
