/*
 * Holds one server reply: a chapter record plus a response code and message.
 */
package com.renrano.ytw.helper_module.bean.zz

data class ChapterBean(
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
