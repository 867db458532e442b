/*
 * Pairs one InquiryDetailData record with a read-only list of AnswerBean entries.
 */
package com.renrano.ytw.inquiry_module.bean

data class InquiryDetailDatas(
    val data: InquiryDetailData,
    val list: List<AnswerBean>
)
