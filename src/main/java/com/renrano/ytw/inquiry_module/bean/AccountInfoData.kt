/*
 * One record of the AccountInfoDatas list, with name and value text, timestamps, ranking and
 * status.
 */
package com.renrano.ytw.inquiry_module.bean

/**
 * Fields typed Any have no fixed shape, so callers must check or cast them before use.
 */
data class AccountInfoData(
    val allNameValues: Any,
    val creationDate: Long,
    val description: String,
    val dictId: String,
    val itemId: String,
    val keyValue: Any,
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
    val value: String
)
