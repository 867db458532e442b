/*
 * Holds the resp_code and resp_msg values together with the nested ClassificationDecisionDatas
 * payload.
 */
package com.renrano.ytw.home_module.bean

data class ClassificationDecisionBean(
    val datas: ClassificationDecisionDatas,
    val resp_code: Int,
    val resp_msg: String
)
