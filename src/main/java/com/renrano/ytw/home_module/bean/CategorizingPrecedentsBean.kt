/*
 * Pairs a CategorizingPrecedentsDatas payload with an integer resp_code and a resp_msg string.
 */
package com.renrano.ytw.home_module.bean

data class CategorizingPrecedentsBean(
    val datas: CategorizingPrecedentsDatas,
    val resp_code: Int,
    val resp_msg: String
)
