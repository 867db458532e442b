/*
 * One entry that pairs an hsCode string with its Int goodsCount.
 */
package com.renrano.ytw.home_module.bean

data class ClassifiedDiagnosisData(
    val goodsCount: Int,
    val hsCode: String
)
