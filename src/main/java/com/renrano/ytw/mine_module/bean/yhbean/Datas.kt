/*
 * Groups a code, a count and the list of YhData entries.
 */
package com.renrano.ytw.mine_module.bean.yhbean

data class Datas(
    val code: Int,
    val count: Int,
    val `data`: List<YhData>
)
