/*
 * Pairs a list of HgjgtjData entries with a resp_code and resp_msg.
 */
package com.renrano.ytw.home_module.bean.hgjgtj

data class HaiGuanJianGuanTiaoJianBean(
    val datas: List<HgjgtjData>,
    val resp_code: Int,
    val resp_msg: String
)
