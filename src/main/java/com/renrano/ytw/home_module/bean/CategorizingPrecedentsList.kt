/*
 * Holds precedent entries in data alongside separate integer code and count fields.
 */
package com.renrano.ytw.home_module.bean

data class CategorizingPrecedentsList(
    val code: Int,
    val count: Int,
    val data: List<CategorizingPrecedentData>
)
