/*
 * Groups the bz, kzbm and kzmc strings with this package's Gs, Tbgs, Ts, Zd and Zzs values.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Ck(val bz: String, val gs: Gs,
              val kzbm: String,
              val kzmc: String, val tbgs: Tbgs,
              val ts: Ts, val zd: Zd,
              val zzs: Zzs)
