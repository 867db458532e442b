/*
 * Wraps one ListOneThree value with a splitKeyword list whose elements are typed only as Any.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Datas(
    val list: ListOneThree,
    val splitKeyword: List<Any>
)
