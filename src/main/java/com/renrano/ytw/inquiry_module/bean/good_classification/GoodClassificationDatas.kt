/*
 * Pairs a list of GoodClassificationData entries with separate code and count integers.
 */
package com.renrano.ytw.inquiry_module.bean.good_classification

data class GoodClassificationDatas(
    val code: Int,
    val count: Int,
    val data: List<GoodClassificationData>
)
