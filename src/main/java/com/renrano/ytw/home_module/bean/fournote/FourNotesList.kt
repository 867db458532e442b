/*
 * Wraps a list of FourNotesData with a response code and message.
 */
package com.renrano.ytw.home_module.bean.fournote

data class FourNotesList(
    val datas: List<FourNotesData>,
    val resp_code: Int,
    val resp_msg: String
)
