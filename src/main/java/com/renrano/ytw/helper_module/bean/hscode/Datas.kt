/*
 * Pairs a ListOne with splitKeyword, a list whose elements may be of any non-null type.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Datas(
    val list: ListOne,
    val splitKeyword: List<Any>
)
