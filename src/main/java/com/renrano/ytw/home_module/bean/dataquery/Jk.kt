/*
 * Aggregates eleven non-null fields: the bz string, the th and xd lists, and eight nested objects,
 * where zd is typed ZdX and zzs ZzsX.
 */
package com.renrano.ytw.home_module.bean.dataquery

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
