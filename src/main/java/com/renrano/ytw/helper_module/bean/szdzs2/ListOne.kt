/*
 * Carries a status code, a count and the SzDataTwo rows.
 */
package com.renrano.ytw.helper_module.bean.szdzs2

data class ListOne(
        val code: Int,
        val count: Int,
        val data: List<SzDataTwo>
)
