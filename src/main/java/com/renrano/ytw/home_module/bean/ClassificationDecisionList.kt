/*
 * Carries the records in data with Int code and count values; nothing here ties count to data's
 * size.
 */
package com.renrano.ytw.home_module.bean

data class ClassificationDecisionList(
    val code: Int,
    val count: Int,
    val data: List<ClassificationDecisionData>
)
