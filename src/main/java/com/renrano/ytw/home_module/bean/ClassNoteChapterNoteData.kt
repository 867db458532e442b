/*
 * Groups chapters under classTitle and classfyId; only smallIsGone can change after construction.
 */
package com.renrano.ytw.home_module.bean

data class ClassNoteChapterNoteData(
    val chapters: List<Chapter>,
    val classTitle: String,
    val classfyId: String,
    var smallIsGone:Boolean
)
