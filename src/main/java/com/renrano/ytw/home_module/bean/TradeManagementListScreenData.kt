package com.renrano.ytw.home_module.bean

/**
 *ClassName TradeManagementListScreenData
 *描述  大类  贸易管理列表筛选条件大类
 */
data class TradeManagementListScreenData(
    val attachmentList: Any,
    val bdTariff: Any,
    val children: MutableList<TradeManagementListScreenChildren>,
    val contents: Any,
    val creationDate: Any,
    val defines: Any,
    val dictListName: Any,
    val dictName: String,
    val highlightValue: Any,
    val hsCode: Any,
    val itemId: String,
    val listCode: Any,
    val listId: Any,
    val listName: Any,
    val listType: Int,
    val modificationDate: Any,
    val status: Any,
    val tariffListName: Any,
    val yearNo: Any,
    var smallIsGone: Boolean
)
