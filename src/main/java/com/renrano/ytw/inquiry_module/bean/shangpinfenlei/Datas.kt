/*
 * Holds an integer code and count alongside a list of FenLeiData entries.
 */
package com.renrano.ytw.inquiry_module.bean.shangpinfenlei

data class Datas(
    val code: Int,
    val count: Int,
    val `data`: List<FenLeiData>
)
