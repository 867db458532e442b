/*
 * Response wrapper pairing resp_code and resp_msg with the ClassifiedPrecedentsDatas payload.
 */
package com.renrano.ytw.home_module.bean

data class ClassifiedPrecedentsBean(
    val datas: ClassifiedPrecedentsDatas,
    val resp_code: Int,
    val resp_msg: String
)
