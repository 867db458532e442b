/*
 * Groups a list of Data with two integers, code and count; nothing here ties count to data.size.
 */
package com.renrano.ytw.helper_module.bean.gljd

data class Datas(
    val code: Int,
    val count: Int,
    val data: List<Data>
)
