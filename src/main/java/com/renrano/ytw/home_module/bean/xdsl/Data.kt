/*
 * Pairs a DictLabel and a DictValue with three plain string fields.
 */
package com.renrano.ytw.home_module.bean.xdsl

data class Data(
    val dictLabel: DictLabel,
    val dictValue: DictValue,
    val name: String,
    val nationCode: String,
    val value: String
)
