/*
 * Top of the tariff model: it nests Datas beside an integer resp_code and a resp_msg string.
 */
package com.renrano.ytw.home_module.bean.tariff

data class TariffBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
