/*
 * Holds one entry of a message list; unlike the detail record, messageId is a String and readTime
 * accepts any type.
 */
package com.renrano.ytw.home_module.bean.messagelist

data class Data(
    val content: String,
    val creationDate: Long,
    val creator: String,
    val messageId: String,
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
