/*
 * Identifies one chapter by its string chapterId together with its chapterTitle text.
 */
package com.renrano.ytw.home_module.bean

data class Chapter(
    val chapterId: String,
    val chapterTitle: String
)
