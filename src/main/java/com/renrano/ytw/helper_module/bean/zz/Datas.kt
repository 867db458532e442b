/*
 * Holds one chapter's ids, number, classfyId, title, comment, creator and two Long timestamps.
 */
package com.renrano.ytw.helper_module.bean.zz

data class Datas(
    val chapterId: String,
    val chapterNo: Int,
    val classfyId: String,
    val comment: String,
    val creationDate: Long,
    val creator: String,
    val modificationDate: Long,
    val title: String
)
