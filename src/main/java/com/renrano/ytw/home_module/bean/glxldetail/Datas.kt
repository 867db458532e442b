/*
 * Holds one record's fields and serves as the datas payload of GuiLeiXianLiDetailBean.
 */
package com.renrano.ytw.home_module.bean.glxldetail

data class Datas(
    val classificationId: Long,
    val creationDate: Long,
    val creator: String,
    val elements: String,
    val goodsName: String,
    val hsCode: String,
    val modificationDate: Long
)
