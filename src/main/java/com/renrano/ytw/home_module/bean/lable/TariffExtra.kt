/*
 * One record with string identifiers, Long creation and modification dates, an Int status and six
 * fields typed Any.
 */
package com.renrano.ytw.home_module.bean.lable

/**
 * Reading ranking or the other values as a concrete type needs a cast or type check.
 */
data class TariffExtra(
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
    val ranking: Any,
    val status: Int,
    val superId: String,
    val value: String
)
