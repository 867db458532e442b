/*
 * Value record of eleven properties; creator is typed Any, so readers must cast it.
 */
package com.renrano.ytw.home_module.bean.gg

data class BwggData(
    val category: Int,
    val content: String,
    val creationDate: Long,
    val creator: Any,
    val lang: String,
    val noticeId: Long,
    val publishDate: Long,
    val publisher: String,
    val ranking: Int,
    val status: Int,
    val title: String
)
