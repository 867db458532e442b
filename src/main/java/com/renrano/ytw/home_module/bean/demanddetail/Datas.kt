package com.renrano.ytw.home_module.bean.demanddetail

/**
 * 功能:获取需求详情数据实体类
 */
data class Datas(
val content: String,
val creationDate: Long,
val feedback: String,
val modificationDate: Long,
val modifier: Any,
val status: Int,
val subject: String,
val suggestionsId: Long,
val userId: String
)
