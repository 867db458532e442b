/*
 * Holds one entry of the data list in GoodClassificationDatas, and the fields typed Any accept a
 * value of any non-null type.
 */
package com.renrano.ytw.inquiry_module.bean.good_classification

data class GoodClassificationData(
    val allNameValues: Any,
    val creationDate: Long,
    val description: String,
    val dictId: String,
    val itemId: String,
    val keyValue: String,
    val modificationDate: Long,
    val name: String,
    val other1Value: Any,
    val other2Value: Any,
    val other3Value: Any,
    val other4Value: Any,
    val other5Value: Any,
    val ranking: Int,
    val status: Int,
    val superId: Any,
    val value: String,
    var isCheck: Boolean
)
