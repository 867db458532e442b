/*
 * Describes one item of a dictionary: its ids, two Long dates, a status, a name and a value.
 */
package com.renrano.ytw.helper_module.bean.cxdmbinner

/**
 * Fields typed Any carry no type checks, so callers must test or cast them before use.
 */
data class DataInner(
    val creationDate: Long,
    val description: Any,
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
    val ranking: Any,
    val status: Int,
    val superId: Any,
    val value: String
)
