/*
 * Bundles one Ciq, a list of Ck entries and one Jk record.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Expands(
    val ciq: Ciq,
    val ck: List<Ck>,
    val jk: Jk
)
