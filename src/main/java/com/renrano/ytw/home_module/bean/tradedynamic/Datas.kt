/*
 * Groups one ListOne with splitKeyword, a list of untyped values.
 */
package com.renrano.ytw.home_module.bean.tradedynamic

data class Datas(
    val list: ListOne,
    val splitKeyword: List<Any>
)
