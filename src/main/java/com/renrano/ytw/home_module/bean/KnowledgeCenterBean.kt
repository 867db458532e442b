/*
 * Wraps a KnowledgeCenterDatas value together with an Int resp_code and a String resp_msg.
 */
package com.renrano.ytw.home_module.bean

data class KnowledgeCenterBean(
    val datas: KnowledgeCenterDatas,
    val resp_code: Int,
    val resp_msg: String
)
