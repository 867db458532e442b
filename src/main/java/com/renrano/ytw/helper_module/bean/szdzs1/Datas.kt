/*
 * Groups the ListOne wrapper with splitKeyword, a list of untyped values.
 */
package com.renrano.ytw.helper_module.bean.szdzs1

data class Datas(
    val list: ListOne,
    val splitKeyword: List<Any>
)
