/*
 * Payload pairing one BaseLabel with a list of TariffExtra records.
 */
package com.renrano.ytw.home_module.bean.lable

data class Datas(
    val baseLabel: BaseLabel,
    val tariffExtraList: List<TariffExtra>
)
