/*
 * Wraps a list of InquiryData together with integer code and count values.
 */
package com.renrano.ytw.inquiry_module.bean

data class InquiryDatas(
    val code: Int,
    val count: Int,
    val data: List<InquiryData>
)
