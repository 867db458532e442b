/*
 * Pairs integer code and count with a list of Data entries.
 */
package com.renrano.ytw.home_module.bean.tradedynamic

data class ListOne(
    val code: Int,
    val count: Int,
    val data: List<Data>
)
