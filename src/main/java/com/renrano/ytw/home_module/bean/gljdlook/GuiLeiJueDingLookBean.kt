package com.renrano.ytw.home_module.bean.gljdlook

/**
 * desc   : 归类决定查看实体类
 */
data class GuiLeiJueDingLookBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
