/*
 * Name and value strings, the same shape as this package's Zzs.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class ZzsX(val name: String, val value: String)
