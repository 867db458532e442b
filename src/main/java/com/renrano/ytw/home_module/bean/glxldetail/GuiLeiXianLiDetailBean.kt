package com.renrano.ytw.home_module.bean.glxldetail

/**
 * desc   : 规类现例详情
 */
data class GuiLeiXianLiDetailBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
