/*
 * Groups the list of Data records with a code and a count.
 */
package com.renrano.ytw.home_module.bean.mgqdbean

data class ListOne(
    val code: Int,
    val count: Int,
    val data: List<Data>
)
