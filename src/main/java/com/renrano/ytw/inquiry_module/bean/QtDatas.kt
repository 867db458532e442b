/*
 * Wraps a code and a count around a list of QtData records.
 */
package com.renrano.ytw.inquiry_module.bean

data class QtDatas(
    val code: Int,
    val count: Int,
    val data: List<QtData>
)
