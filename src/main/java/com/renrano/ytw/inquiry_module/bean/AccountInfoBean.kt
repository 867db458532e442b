/*
 * Holds a response's numeric code and message around its AccountInfoDatas payload.
 */
package com.renrano.ytw.inquiry_module.bean

data class AccountInfoBean(
    val `datas`: AccountInfoDatas,
    val resp_code: Int,
    val resp_msg: String
)
