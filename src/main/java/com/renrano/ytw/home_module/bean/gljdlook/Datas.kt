package com.renrano.ytw.home_module.bean.gljdlook

/**
 * Payload of GuiLeiJueDingLookBean; goodsNameOther is typed Any, so its shape is unchecked.
 */
data class Datas(
    val category: Int,
    val creationDate: Long,
    val decision: String,
    val decisionId: String,
    val goodsDesc: String,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val goodsNameOther: Any,
    val hsCode: String,
    val decisionNo: String,
    val modificationDate: Long,
    val oriCode: String,
    val status: Int
)
