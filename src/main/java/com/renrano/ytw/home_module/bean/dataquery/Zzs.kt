/*
 * Name and value pair; Ck in this package holds one as its zzs field.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Zzs(val name: String, val value: String)
