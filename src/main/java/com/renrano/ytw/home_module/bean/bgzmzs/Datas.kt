/*
 * Wraps the ListData page together with a splitKeyword list of untyped items.
 */
package com.renrano.ytw.home_module.bean.bgzmzs

data class Datas(
    val list: ListData,
    val splitKeyword: List<Any>
)
