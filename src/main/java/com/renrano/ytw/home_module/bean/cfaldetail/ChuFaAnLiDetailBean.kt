/*
 * Immutable response wrapper that pairs a Datas payload with an integer code and message.
 */
package com.renrano.ytw.home_module.bean.cfaldetail

data class ChuFaAnLiDetailBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
