/*
 * Groups three strings (bz, kzbm, kzmc) with five nested objects: Gs, Tbgs, Ts, Zd and Zzs.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Ck(
    val bz: String,
    val gs: Gs,
    val kzbm: String,
    val kzmc: String,
    val tbgs: Tbgs,
    val ts: Ts,
    val zd: Zd,
    val zzs: Zzs
)
