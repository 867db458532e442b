/*
 * Outer response holding the datas payload, an integer code and a message.
 */
package com.renrano.ytw.home_module.bean.lable

data class FindlableBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
