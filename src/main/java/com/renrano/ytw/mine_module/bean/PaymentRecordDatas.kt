/*
 * Wraps a code, a count and a list of PaymentRecordData entries.
 */
package com.renrano.ytw.mine_module.bean

data class PaymentRecordDatas(
    val code: Int,
    val count: Int,
    val data: List<PaymentRecordData>
)
