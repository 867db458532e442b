/*
 * Wraps a list of Data records, each with a key, a name and a type.
 */
package com.renrano.ytw.home_module.bean.tariff

data class Defines(
    val datas: List<Data>
)
