/*
 * Wraps a ZfbPayPrepaymentDatas payload with an integer resp_code and a resp_msg string.
 */
package com.renrano.ytw.inquiry_module.bean

data class ZfbPayPrepaymentBean(
    val datas: ZfbPayPrepaymentDatas,
    val resp_code: Int,
    val resp_msg: String
)
