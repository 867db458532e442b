/*
 * Pairs an InquiryDatas payload with a numeric response code and message.
 */
package com.renrano.ytw.inquiry_module.bean

data class InquiryBean(
    val datas: InquiryDatas,
    val resp_code: Int,
    val resp_msg: String
)
