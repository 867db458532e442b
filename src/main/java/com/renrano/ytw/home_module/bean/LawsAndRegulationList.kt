/*
 * Holds law and regulation entries with a numeric code and a count that is stored separately from
 * the list's size.
 */
package com.renrano.ytw.home_module.bean

data class LawsAndRegulationList(
    val code: Int,
    val count: Int,
    val data: List<LawsAndRegulationData>
)
