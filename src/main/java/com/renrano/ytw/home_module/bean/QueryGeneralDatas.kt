/*
 * Pairs a QueryGeneralList with its split keyword strings, nested as QueryGeneralBean.datas.
 */
package com.renrano.ytw.home_module.bean

data class QueryGeneralDatas(
    val list: QueryGeneralList,// 数据
    val splitKeyword: List<String>//分割关键词
)
