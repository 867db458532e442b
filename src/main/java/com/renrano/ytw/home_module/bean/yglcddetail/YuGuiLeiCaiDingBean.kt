/*
 * Wraps one Datas record with a response code and message.
 */
package com.renrano.ytw.home_module.bean.yglcddetail

data class YuGuiLeiCaiDingBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
