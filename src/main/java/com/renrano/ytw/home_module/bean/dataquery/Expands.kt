/*
 * Groups four nested non-null objects, one of them a list of Ck entries.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Expands(
    val bj: Bj,
    val ciq: Ciq,
    val ck: List<Ck>,
    val jk: Jk
)
