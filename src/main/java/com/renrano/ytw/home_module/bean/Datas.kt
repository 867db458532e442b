/*
 * Holds one record as an immutable value: text and HTML content, string metadata, Long timestamps,
 * and fields typed Any or List<Any> that accept values of any shape.
 */
package com.renrano.ytw.home_module.bean

data class Datas(
    val attachmentIds: Any,
    val attachmentList: List<Any>,
    val contents: String,
    val creationDate: Long,
    val creator: String,
    val department: String,
    val format: Int,
    val htmlContent: String,
    val impDate: Long,
    val lawsId: Long,
    val levels: String,
    val modificationDate: Long,
    val modifier: String,
    val name: String,
    val pubCode: String,
    val pubDate: Long,
    val status: String,
    val tags: String,
    val type: Any,
    val url: Any,
    val yearNo: String
)
