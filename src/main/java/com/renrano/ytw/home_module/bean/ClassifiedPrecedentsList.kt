/*
 * Holds a code, a count and the ClassifiedPrecedentsData entries, with count kept as its own field
 * rather than derived from data.
 */
package com.renrano.ytw.home_module.bean

data class ClassifiedPrecedentsList(
    val code: Int,
    val count: Int,
    val data: List<ClassifiedPrecedentsData>
)
