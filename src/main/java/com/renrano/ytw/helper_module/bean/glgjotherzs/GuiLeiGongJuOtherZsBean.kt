package com.renrano.ytw.helper_module.bean.glgjotherzs

// 归类工具  其他搜索 正式bean类
data class GuiLeiGongJuOtherZsBean(
    val datas: List<OtherZsData>,
    val resp_code: Int,
    val resp_msg: String
)
