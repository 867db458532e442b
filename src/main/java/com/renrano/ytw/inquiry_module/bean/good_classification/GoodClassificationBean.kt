/*
 * Wraps a GoodClassificationDatas payload together with an integer response code and a message
 * string.
 */
package com.renrano.ytw.inquiry_module.bean.good_classification

data class GoodClassificationBean(
    val datas: GoodClassificationDatas,
    val resp_code: Int,
    val resp_msg: String
)
