package com.renrano.ytw.home_module.bean.demandbean

/**
* 功能:获取需求数据实体类
*/
data class DemandData(
    val content: String,
    val creationDate: Long,
    val feedback: String,
    val modificationDate: Long,
    val modifier: Any,
    val status: String,
    val subject: String,
    val suggestionsId: String,
    val userId: String
)
