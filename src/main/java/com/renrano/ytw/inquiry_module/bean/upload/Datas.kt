/*
 * Holds one uploaded file's record: its name, type, size, URL and image flag.
 */
package com.renrano.ytw.inquiry_module.bean.upload

data class Datas(
    val contentType: String,
    val createTime: Long,
    val id: String,
    val isImg: Boolean,
    val name: String,
    val path: Any,
    val pathDir: Any,
    val size: Int,
    val source: Any,
    val url: String
)
