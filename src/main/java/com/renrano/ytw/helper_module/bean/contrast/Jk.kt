/*
 * Groups one free-text bz string, lists of Th and Xd entries, and single entries of the other
 * types, all non-null.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Jk(
    val bz: String,
    val clfh: Clfh,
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
