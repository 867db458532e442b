/*
 * Immutable holder in which only body (String) and success (Boolean) have concrete types; the
 * other ten fields are non-null Any.
 */
package com.renrano.ytw.inquiry_module.bean

/**
 * Callers must cast the Any fields before using them as specific types.
 */
data class ZfbPayPrepaymentDatas(
    val body: String,
    val code: Any,
    val errorCode: Any,
    val msg: Any,
    val outTradeNo: Any,
    val params: Any,
    val sellerId: Any,
    val subCode: Any,
    val subMsg: Any,
    val success: Boolean,
    val totalAmount: Any,
    val tradeNo: Any
)
