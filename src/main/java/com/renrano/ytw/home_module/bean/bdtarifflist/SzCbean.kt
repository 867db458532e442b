/*
 * Top-level holder combining the Datas payload with an Int resp_code and a String resp_msg.
 */
package com.renrano.ytw.home_module.bean.bdtarifflist

data class SzCbean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
