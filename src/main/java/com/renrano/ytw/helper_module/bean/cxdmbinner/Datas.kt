/*
 * Pairs the dictionary's header with the wrapper that holds its items.
 */
package com.renrano.ytw.helper_module.bean.cxdmbinner

data class Datas(
    val dictionary: Dictionary,
    val dictionaryValues: DictionaryValues
)
