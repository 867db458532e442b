/*
 * Immutable holder for the record nested as YuGuiLeiCaiDingBean.datas; every property is non-null.
 */
package com.renrano.ytw.home_module.bean.yglcddetail

/**
 * commitDate, creationDate and signDate are Long, but modificationDate is a String.
 */
data class Datas(
    val applyNo: String,
    val commitDate: Long,
    val creationDate: Long,
    val customsCode: String,
    val decisionId: String,
    val decisionNo: String,
    val goodsDesc: String,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val goodsNameOther: String,
    val hsCode: String,
    val modificationDate: String,
    val opinion: String,
    val price: String,
    val signDate: Long,
    val specifications: String,
    val status: Int
)
