/*
 * Holds one payment record as plain values, with several fields typed Any and so left unconverted.
 */
package com.renrano.ytw.mine_module.bean

/**
 * As a data class, equals, hashCode and copy cover every field listed here, including the
 * Any-typed ones.
 */
data class PaymentRecordData(
    val applyDate: String,
    val cost: Double,
    val creationDate: Long,
    val failReason: Any,
    val invoiceContent: Any,
    val invoiceNo: Any,
    val invoiceTitle: Any,
    val invoiced: Int,
    val ipAddress: Any,
    val memo: Any,
    val modificationDate: Long,
    val orderId: String,
    val orderType: String,
    val outTradeNo: Any,
    val payDate: Long,
    val payMode: Int,
    val payStatus: String,
    val receivePhone: Any,
    val reciver: Any,
    val sendAddress: Any,
    val sendDate: Any,
    val sendMemo: Any,
    val sendStatus: String,
    val userId: String,
    val userName: String
)
