/*
 * Holds a payment-record response: result code, message and the nested record list.
 */
package com.renrano.ytw.mine_module.bean

data class PaymentRecordBean(
    val datas: PaymentRecordDatas,
    val resp_code: Int,
    val resp_msg: String
)
