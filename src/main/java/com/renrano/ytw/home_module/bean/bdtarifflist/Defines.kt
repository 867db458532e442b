/*
 * Wraps one list of Data entries, each holding key, name and type.
 */
package com.renrano.ytw.home_module.bean.bdtarifflist

data class Defines(
    val datas: List<Data>
)
