/*
 * Wraps a single Datas record together with an Int resp_code and a String resp_msg.
 */
package com.renrano.ytw.home_module.bean

data class FaLvFaGuiLookBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
