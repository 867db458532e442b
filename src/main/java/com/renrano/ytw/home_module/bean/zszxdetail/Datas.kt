/*
 * Holds one detail record as an immutable value whose equality covers all sixteen properties.
 */
package com.renrano.ytw.home_module.bean.zszxdetail

/**
 * Properties typed Any are non-null but untyped, so callers must cast them before use.
 */
data class Datas(
    val attachmentIds: Any,
    val attachmentList: List<Any>,
    val categoryCode: Any,
    val categoryName: Any,
    val content: String,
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
