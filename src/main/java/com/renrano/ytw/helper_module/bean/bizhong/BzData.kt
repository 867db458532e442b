/*
 * Describes one currency dictionary entry: its name, a numeric value, ranking and status fields,
 * and Long creation and modification dates.
 */
package com.renrano.ytw.helper_module.bean.bizhong

/**
 * Every field is read-only except huanSuanJinE, which is a var so that it can be assigned after
 * the entry is built.
 */
data class BzData(
        val allNameValues: Any,
        val creationDate: Long,
        val description: Any,
        val dictId: String,
        val itemId: String,
        val keyValue: Any,
        val modificationDate: Long,
        val name: String,   //货币名称
        val other1Value: String,
        val other2Value: String,
        val other3Value: Any,
        val other4Value: Any,
        val other5Value: Any,
        val ranking: Int,
        val status: Int,
        val superId: Any,
        val value: Double,
        var huanSuanJinE: Double    //换算金额
)
