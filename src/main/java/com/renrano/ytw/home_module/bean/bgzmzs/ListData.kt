/*
 * Carries an integer code, a count and the list of Data records.
 */
package com.renrano.ytw.home_module.bean.bgzmzs

data class ListData(
    val code: Int,
    val count: Int,
    val `data`: List<Data>
)
