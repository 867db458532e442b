package com.renrano.ytw.inquiry_module.bean

/**
 * Same envelope shape as QuestionTypeBean, but datas holds WxPayPrepaymentDatas instead.
 */
data class WxPayPrepaymentBean(
    val datas: WxPayPrepaymentDatas,
    val resp_code: Int,
    val resp_msg: String
)
