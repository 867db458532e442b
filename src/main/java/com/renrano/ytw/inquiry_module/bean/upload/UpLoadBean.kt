/*
 * Wraps one Datas record with a numeric response code and message.
 */
package com.renrano.ytw.inquiry_module.bean.upload

data class UpLoadBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
