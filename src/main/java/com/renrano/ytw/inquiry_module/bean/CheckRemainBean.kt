/*
 * Immutable data class that groups a Datas payload with its resp_code and resp_msg values.
 */
package com.renrano.ytw.inquiry_module.bean

data class CheckRemainBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
