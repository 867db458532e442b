/*
 * Joins the ListOne result with the splitKeyword list, held by MgqdBean.
 */
package com.renrano.ytw.home_module.bean.mgqdbean

data class Datas(
    val list: ListOne,
    val splitKeyword: List<Any>
)
