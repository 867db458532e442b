/*
 * Pairs one Datas payload with an integer resp_code and a resp_msg string, and gets value equality
 * and copy as a data class.
 */
package com.renrano.ytw.helper_module.bean.gljd

data class GuiLeiJueDingBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
