/*
 * Nests the precedent list beside splitKeyword, a separate list of keyword strings.
 */
package com.renrano.ytw.home_module.bean

data class ClassifiedPrecedentsDatas(
    val list: ClassifiedPrecedentsList,
    val splitKeyword: List<String>
)
