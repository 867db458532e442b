/*
 * Wraps the dictionary's item list with an Int code and an Int count.
 */
package com.renrano.ytw.helper_module.bean.cxdmbinner

data class DictionaryValues(
    val code: Int,
    val count: Int,
    val data: List<DataInner>
)
