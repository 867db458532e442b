/*
 * Groups three strings with five nested objects; all eight properties are non-null and required.
 */
package com.renrano.ytw.helper_module.bean.hscode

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
