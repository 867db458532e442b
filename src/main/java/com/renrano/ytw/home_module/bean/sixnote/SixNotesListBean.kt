/*
 * Response wrapper carrying a list of SixNotesData records with resp_code and resp_msg.
 */
package com.renrano.ytw.home_module.bean.sixnote

data class SixNotesListBean(
    val datas: List<SixNotesData>,
    val resp_code: Int,
    val resp_msg: String
)
