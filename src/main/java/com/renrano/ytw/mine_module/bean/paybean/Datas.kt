/*
 * Groups a code and a count with a mutable list of PayData entries.
 */
package com.renrano.ytw.mine_module.bean.paybean

data class Datas(
    val code: Int,
    val count: Int,
    val data: MutableList<PayData>
)
