package com.renrano.ytw.home_module.bean.demandbean

/**
 * 功能:获取需求数据实体类
 */
data class Datas(
val code: Int,
val count: Int,
val `data`: List<DemandData>
)
