/*
 * Groups the list of TariffList entries with a TariffListName, and TariffBean carries it as datas.
 */
package com.renrano.ytw.home_module.bean.tariff

data class Datas(
    val tariffListList: List<TariffList>,
    val tariffListName: TariffListName
)
