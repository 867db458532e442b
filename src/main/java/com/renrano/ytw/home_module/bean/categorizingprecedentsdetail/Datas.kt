/*
 * Holds one entry's names, code, elements text, product name, product count and a Long
 * modification timestamp.
 */
package com.renrano.ytw.home_module.bean.categorizingprecedentsdetail

data class Datas(
    val elements: String,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val hsCode: String,
    val modificationDate: Long,
    val productCount: Int,
    val productName: String,
    val yearNo: Any
)
