package com.renrano.ytw.helper_module.bean.cydmd

/**
 * 常用代码-详情json实体类
 */
data class ChangYongDaiMaDetailBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
