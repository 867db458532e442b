/*
 * Carries integer code and count fields alongside a list of Data entries.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class ListOne(
    val code: Int,
    val count: Int,
    val data: List<Data>
)
