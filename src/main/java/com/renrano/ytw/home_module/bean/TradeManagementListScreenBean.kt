package com.renrano.ytw.home_module.bean

/**
 * 首页列表 列表筛选 数据
 * */
data class TradeManagementListScreenBean(
    val datas: List<TradeManagementListScreenData>,
    val resp_code: Int,
    val resp_msg: String
)
