/*
 * Carries a code and a count alongside the SzDataOne rows themselves.
 */
package com.renrano.ytw.helper_module.bean.szdzs1

data class ListOne(
    val code: Int,
    val count: Int,
    val data: List<SzDataOne>
)
