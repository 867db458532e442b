/*
 * Wraps a detail Datas payload together with an integer response code and a response message.
 */
package com.renrano.ytw.home_module.bean.categorizingprecedentsdetail

data class CategorizingPrecedentsDetailBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
