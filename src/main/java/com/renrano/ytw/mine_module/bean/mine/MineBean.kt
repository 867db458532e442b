/*
 * Wraps one Datas record with an integer code and message string.
 */
package com.renrano.ytw.mine_module.bean.mine

data class MineBean(
    val `datas`: Datas,
    val resp_code: Int,
    val resp_msg: String
)
