/*
 * Pairs a ClassNoteChapterNoteDatas payload with an integer resp_code and resp_msg text.
 */
package com.renrano.ytw.home_module.bean

data class ClassNoteChapterNoteBean(
    val datas: ClassNoteChapterNoteDatas,
    val resp_code: Int,
    val resp_msg: String
)
