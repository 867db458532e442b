/*
 * Pairs the ClassificationDecisionList with a separate list of strings in splitKeyword.
 */
package com.renrano.ytw.home_module.bean

data class ClassificationDecisionDatas(
    val list: ClassificationDecisionList,
    val splitKeyword: List<String>
)
