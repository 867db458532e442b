/*
 * Combines the nested precedent list with splitKeyword, a plain list of strings.
 */
package com.renrano.ytw.home_module.bean

data class CategorizingPrecedentsDatas(
    val list: CategorizingPrecedentsList,
    val splitKeyword: List<String>
)
