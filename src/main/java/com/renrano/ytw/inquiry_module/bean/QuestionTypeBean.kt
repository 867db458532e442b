/*
 * Outer envelope pairing resp_code and resp_msg with a nested QtDatas payload.
 */
package com.renrano.ytw.inquiry_module.bean

data class QuestionTypeBean(
    val datas: QtDatas,
    val resp_code: Int,
    val resp_msg: String
)
