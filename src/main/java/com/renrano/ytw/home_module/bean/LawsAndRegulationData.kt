/*
 * Immutable holder of seventeen fields for one entry: four Long date values, format alone typed
 * Any, and every other field a String, lawsId included.
 */
package com.renrano.ytw.home_module.bean

data class LawsAndRegulationData(
    val creationDate: Long,
    val creator: String,
    val department: String,
    val format: Any,
    val impDate: Long,
    val lawsId: String,
    val levels: String,
    val modificationDate: Long,
    val modifier: String,
    val name: String,
    val pubCode: String,
    val pubDate: Long,
    val status: String,
    val tags: String,
    val type: String,
    val url: String,
    val yearNo: String
)
