/*
 * Holds one list entry: a numeric `classfy`, its `classfyId` string and the Chinese goods name.
 */
package com.renrano.ytw.helper_module.bean.glgj1

data class Data(
    val classfy: Int,
    val classfyId: String,
    val goodsNameCn: String
)
