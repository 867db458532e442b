/*
 * Holds an integer code, a message string and a payload typed Any.
 */
package com.renrano.ytw.mine_module.bean.codemsg

data class CodeMsgBean(
    val `datas`: Any,
    val resp_code: Int,
    val resp_msg: String
)
