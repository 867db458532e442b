package com.renrano.ytw.home_module.bean

/**
 *ClassName TradeManagementListScreenChildren
 *描述 贸管公告列表筛选条件小类
 */
data class TradeManagementListScreenChildren(
    val creationDate: Long,
    val creator: String,
    val defines: TradeManagementListScreenDefines,
    val listClassifyId: String,
    val listCode: String,
    val listName: String,
    val listType: String,
    val modificationDate: Long,
    val modifier: String,
    val otherDefines: TradeManagementListScreenOtherDefines,
    val status: Int,
    var isSelect: Boolean
)
