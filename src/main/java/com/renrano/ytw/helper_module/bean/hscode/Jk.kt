/*
 * Groups eleven fields declared non-null: the string bz, eight nested records, and lists of Th and
 * Xd.
 */
package com.renrano.ytw.helper_module.bean.hscode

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
