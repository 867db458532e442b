/*
 * Outermost shape: the Datas payload plus resp_code and resp_msg.
 */
package com.renrano.ytw.helper_module.bean.szdzs1

data class ShuiZeDianZiShuOneBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
