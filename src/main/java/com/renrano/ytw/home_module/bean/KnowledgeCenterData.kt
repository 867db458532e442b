/*
 * Immutable holder for one knowledge item; KnowledgeCenterList carries these in its data list, and
 * equality compares all thirteen constructor fields.
 */
package com.renrano.ytw.home_module.bean

data class KnowledgeCenterData(
    val categoryCode: Any,
    val categoryName: Any,
    val creationDate: Long,
    val creator: String,
    val department: String,
    val digest: String,
    val knowledgeId: Long,
    val modificationDate: Long,
    val modifier: String,
    val pubDate: Long,
    val tags: Any,
    val title: String,
    val url: String
)
