/*
 * Holds one detail record as an immutable data class, grouping its attachment list with tariff and
 * list fields.
 */
package com.renrano.ytw.home_module.bean.mgqddetail

/**
 * Dates here are Long values, unlike the String dates in FuJianBean.
 */
data class Datas(
    val attachmentList: List<FuJianBean>,
    val bdTariff: BdTariff,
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
    val tariffListName: TariffListName,
    val yearNo: String
)
