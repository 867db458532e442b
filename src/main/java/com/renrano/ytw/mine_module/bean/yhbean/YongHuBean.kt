/*
 * Wraps the yhbean Datas, not the scanlogin one, with response code and message.
 */
package com.renrano.ytw.mine_module.bean.yhbean

data class YongHuBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
