/*
 * Pairs InquiryDetailDatas with an integer response code and a message string.
 */
package com.renrano.ytw.inquiry_module.bean

data class InquiryDetailBean(
    val datas: InquiryDetailDatas,
    val resp_code: Int,
    val resp_msg: String
)
