/*
 * Holds the class chapter groups in list together with splitKeyword strings.
 */
package com.renrano.ytw.home_module.bean

data class ClassNoteChapterNoteDatas(
    val list: List<ClassNoteChapterNoteData>,
    val splitKeyword: List<String>
)
