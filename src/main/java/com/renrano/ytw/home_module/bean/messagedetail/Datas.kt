/*
 * Holds one message's full record: subject, content, the people involved, Long timestamps and
 * integer publish and read status codes.
 */
package com.renrano.ytw.home_module.bean.messagedetail

data class Datas(
    val content: String,
    val creationDate: Long,
    val creator: String,
    val messageId: Long,
    val modificationDate: Long,
    val modifier: String,
    val publishDate: Long,
    val publishStatus: Int,
    val publisher: String,
    val readStatus: Int,
    val readTime: Any,
    val subject: String,
    val targetUser: String
)
