/*
 * Holds one order record as an immutable data class; dates are Long values, and fields typed Any
 * accept a value of any kind, including null.
 */
package com.renrano.ytw.mine_module.bean.paystate

/**
 * Kotlin generates equals, hashCode, copy and toString from every constructor field.
 */
data class Datas(
    val applyDate: Any,
    val beginDate: Long,
    val cost: Double,
    val endDate: Long,
    val invoiceContent: Any,
    val invoiceNo: Any,
    val invoiceTitle: Any,
    val invoiceType: Any,
    val invoiced: Int,
    val ipAddress: Any,
    val licenses: Int,
    val memo: String,
    val occurDate: Long,
    val orderId: String,
    val outTradeNo: Any,
    val packageId: String,
    val payDate: Any,
    val payMode: String,
    val receivePhone: Any,
    val reciver: Any,
    val sendAddress: Any,
    val sendDate: Any,
    val sendMemo: Any,
    val sendStatus: Int,
    val serviceYears: Int,
    val status: Int,
    val userId: String,
    val userName: Any
)
