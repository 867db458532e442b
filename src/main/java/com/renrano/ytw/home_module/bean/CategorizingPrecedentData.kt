/*
 * Holds one precedent entry; elements and productName are typed Any, so accept any value.
 */
package com.renrano.ytw.home_module.bean

data class CategorizingPrecedentData(
    val elements: Any,
    val goodsNameCn: String,
    val goodsNameEn: String,
    val hsCode: String,
    val modificationDate: Long,
    val productCount: Int,
    val productName: Any
)
