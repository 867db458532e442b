/*
 * Immutable value holder of five string fields, compared field by field as a data class.
 */
package com.renrano.ytw.home_module.bean.tradedynamic

data class DataX(
    val issort: String,
    val key: String,
    val name: String,
    val sort: String,
    val type: String
)
