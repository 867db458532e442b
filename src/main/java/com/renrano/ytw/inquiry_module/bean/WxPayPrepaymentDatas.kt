/*
 * Immutable value holding ten string fields of a prepayment, including order id, prepay id and
 * sign.
 */
package com.renrano.ytw.inquiry_module.bean

/**
 * The package field needs backticks because package is a Kotlin keyword.
 */
data class WxPayPrepaymentDatas(
    val appid: String,
    val noncestr: String,
    val orderId: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val return_code: String,
    val return_msg: String,
    val sign: String,
    val timestamp: String
)
