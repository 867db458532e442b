/*
 * Pairs a list of law and regulation results with its split keyword strings, and serves as the
 * datas field of LawsAndRegulationsBean.
 */
package com.renrano.ytw.home_module.bean

data class LawsAndRegulationDatas(
    val list: LawsAndRegulationList,
    val splitKeyword: List<String>
)
