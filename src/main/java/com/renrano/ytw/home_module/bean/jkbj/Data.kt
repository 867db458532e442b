/*
 * Holds one item record as plain immutable values, carried in the datas list of JinKouBaoJianBean.
 */
package com.renrano.ytw.home_module.bean.jkbj

/**
 * Fields typed Any accept any non-null value, so callers must cast them before use.
 */
data class Data(
    val allNameValues: Any,
    val creationDate: Long,
    val description: String,
    val dictId: String,
    val itemId: String,
    val keyValue: Any,
    val modificationDate: Long,
    val name: String,
    val other1Value: String,
    val other2Value: Any,
    val other3Value: Any,
    val other4Value: Any,
    val other5Value: Any,
    val ranking: Int,
    val status: Int,
    val superId: Any,
    val value: String
)
