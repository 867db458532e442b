/*
 * Wraps a response of GlgjOtherData records with a response code and message.
 */
package com.renrano.ytw.helper_module.bean.glgjother

data class GlgjOtherBean(
    val datas: List<GlgjOtherData>,
    val resp_code: Int,
    val resp_msg: String
)
