/*
 * Holds QueryGeneralData rows with code and count; count is stored as given, not computed from
 * data.
 */
package com.renrano.ytw.home_module.bean

data class QueryGeneralList(
    val code: Int,// 数据code
    val count: Int,// 数据count
    val data: List<QueryGeneralData>// 要素列表
)
