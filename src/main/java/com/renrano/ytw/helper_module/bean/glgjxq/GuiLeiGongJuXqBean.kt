/*
 * Wraps one GlgjXqDatas record together with an integer code and a message string.
 */
package com.renrano.ytw.helper_module.bean.glgjxq

data class GuiLeiGongJuXqBean(
    val datas: GlgjXqDatas,
    val resp_code: Int,
    val resp_msg: String
)
