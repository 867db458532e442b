/*
 * Holds one entry of the second list: Chinese and English goods names, an `hsCode`, a `toolsId`,
 * and several integer or string status fields.
 */
package com.renrano.ytw.helper_module.bean.glgj2

data class GlgjTwoData(
    val classification: String,
    val detailStatus: Int,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val hasNext: Int,
    val hsCode: String,
    val memoStatus: Int,
    val root: String,
    val status: String,
    val toolsId: String
)
