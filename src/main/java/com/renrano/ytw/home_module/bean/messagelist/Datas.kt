/*
 * Groups the message entries in data with an integer code and a count.
 */
package com.renrano.ytw.home_module.bean.messagelist

data class Datas(
    val code: Int,
    val count: Int,
    val `data`: List<Data>
)
