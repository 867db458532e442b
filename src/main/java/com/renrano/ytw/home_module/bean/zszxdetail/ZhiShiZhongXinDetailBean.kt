/*
 * Wraps one Datas record together with a numeric response code and message.
 */
package com.renrano.ytw.home_module.bean.zszxdetail

data class ZhiShiZhongXinDetailBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
