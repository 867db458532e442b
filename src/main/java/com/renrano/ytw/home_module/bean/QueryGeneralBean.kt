package com.renrano.ytw.home_module.bean

/**
 * Items sit three levels deep here, reached as datas.list.data.
 */
data class QueryGeneralBean(
    val datas: QueryGeneralDatas,// 接口返回数据 datas
    val resp_code: Int,// 接口返回数据 code
    val resp_msg: String// 接口返回数据 msg
)
