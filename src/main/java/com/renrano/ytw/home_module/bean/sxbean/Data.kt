/*
 * Pairs one Dictionary with its DictionaryValues list; only smallIsGone can change after
 * construction.
 */
package com.renrano.ytw.home_module.bean.sxbean

data class Data(
    val customFields: Any,
    val customValues: Any,
    val dictionary: Dictionary,
    val dictionaryValues: Any,
    val dictionaryValuesList: List<DictionaryValues>,
    val layeredDatas: Any,
    var smallIsGone: Boolean
)
