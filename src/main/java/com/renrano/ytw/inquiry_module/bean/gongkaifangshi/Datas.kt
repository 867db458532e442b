/*
 * Groups an integer code, a count and a list of GongKaiFangShiData records.
 */
package com.renrano.ytw.inquiry_module.bean.gongkaifangshi

data class Datas(
    val code: Int,
    val count: Int,
    val data: List<GongKaiFangShiData>
)
