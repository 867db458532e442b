/*
 * Bundles one Bj, one Ciq, one Jk and a list of Ck objects into one immutable record.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Expands(
    val bj: Bj,
    val ciq: Ciq,
    val ck: List<Ck>,
    val jk: Jk
)
