/*
 * Wraps a list of Data records with an Int code and count.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Datas(
    val code: Int,
    val count: Int,
    val data: List<Data>
)
