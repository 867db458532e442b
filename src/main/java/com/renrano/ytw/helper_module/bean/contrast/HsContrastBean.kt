/*
 * Response wrapper pairing a list of Data entries with an integer resp_code and a resp_msg string.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class HsContrastBean(
    val datas: List<Data>,
    val resp_code: Int,
    val resp_msg: String
)
