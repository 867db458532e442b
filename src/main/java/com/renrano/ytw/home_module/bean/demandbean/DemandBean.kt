package com.renrano.ytw.home_module.bean.demandbean

/**
 * 功能:获取需求数据实体类
 */
data class DemandBean(
val datas: Datas,
val resp_code: Int,
val resp_msg: String
)
