/*
 * Wraps a status code, a count and a list of CooperativePartnerData entries.
 */
package com.renrano.ytw.inquiry_module.bean

data class CooperativePartnerDatas(
    val code: Int,
    val count: Int,
    val data: List<CooperativePartnerData>
)
