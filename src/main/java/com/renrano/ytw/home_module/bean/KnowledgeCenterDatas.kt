/*
 * Pairs one KnowledgeCenterList with the Strings held in splitKeyword, as two independent fields.
 */
package com.renrano.ytw.home_module.bean

data class KnowledgeCenterDatas(
    val list: KnowledgeCenterList,
    val splitKeyword: List<String>
)
