/*
 * Groups eleven nested values, two of them lists, into one immutable record.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Jk(
    val bz: String,
    val dmjz: Dmjz,
    val fdjj: Fdjj,
    val pt: Pt,
    val th: List<Th>,
    val xd: List<Xd>,
    val xf: Xf,
    val xxjs: Xxjs,
    val zd: ZdX,
    val zhg: Zhg,
    val zzs: ZzsX
)
