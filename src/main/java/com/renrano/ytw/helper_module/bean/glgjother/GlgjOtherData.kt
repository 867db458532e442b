package com.renrano.ytw.helper_module.bean.glgjother

// 归类工具  其他搜索
data class GlgjOtherData(
    val classification: String,
    val detailStatus: Int,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val hasNext: Int,
    val hsCode: String,
    val memoStatus: Int,
    val rankings: Int,
    val status: String,
    val toolsId: String
)
