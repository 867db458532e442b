/*
 * Holds one flat, immutable record; modificationDate is typed Any, unlike the Long creationDate,
 * so readers must check its runtime type before use.
 */
package com.renrano.ytw.helper_module.bean.glgjzs1

data class OutSideGlzsDatas(
    val classfyId: String,
    val classfyNo: Int,
    val comment: String,
    val creationDate: Long,
    val creator: String,
    val lang: String,
    val modificationDate: Any,
    val title: String,
    val yearNo: String
)
