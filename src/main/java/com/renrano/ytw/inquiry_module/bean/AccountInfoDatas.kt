/*
 * Payload of AccountInfoBean: a code, a count and a list of AccountInfoData records.
 */
package com.renrano.ytw.inquiry_module.bean

data class AccountInfoDatas(
    val code: Int,
    val count: Int,
    val `data`: List<AccountInfoData>
)
