/*
 * Immutable data class that pairs a CoconsultantSaveglDatas payload with resp_code and resp_msg.
 */
package com.renrano.ytw.inquiry_module.bean

data class CoconsultantSaveglBean(
    val datas: CoconsultantSaveglDatas,
    val resp_code: Int,
    val resp_msg: String
)
