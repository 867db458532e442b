/*
 * Describes one dictionary entry; isSelect is its only mutable field, so selection state can
 * change in place.
 */
package com.renrano.ytw.home_module.bean.sxbean

data class DictionaryValues(
    val description: String,
    val dictId: String,
    val itemId: String,
    val level: Int,
    val name: String,
    val parentName: String,
    val ranking: Int,
    val status: Int,
    val subValue: List<Any>,
    val superId: String,
    val value: String,
    var isSelect: Boolean
)
