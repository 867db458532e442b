/*
 * Groups a code, a count and the case records; PenaltyCaseDatas holds it.
 */
package com.renrano.ytw.home_module.bean

data class PenaltyCaseList(
    val code: Int,
    val count: Int,
    val data: List<PenaltyCaseData>
)
