package com.renrano.ytw.home_module.bean.demanddetail

/**
 * 功能:获取需求详情数据实体类
 */
data class DemandDetailBean(
val datas: Datas,
val resp_code: Int,
val resp_msg: String
)
