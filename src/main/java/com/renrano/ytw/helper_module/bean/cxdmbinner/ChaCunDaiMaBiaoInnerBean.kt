/*
 * Holds one whole reply: the dictionary payload plus a numeric response code and message.
 */
package com.renrano.ytw.helper_module.bean.cxdmbinner

data class ChaCunDaiMaBiaoInnerBean (
    val datas: Datas,
    val resp_code: Int,
    val resp_msg: String
)
