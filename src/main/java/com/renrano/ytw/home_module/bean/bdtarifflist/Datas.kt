/*
 * Pairs a list of TariffList values with a single TariffListName.
 */
package com.renrano.ytw.home_module.bean.bdtarifflist

data class Datas(
    val tariffListList: List<TariffList>,
    val tariffListName: TariffListName
)
