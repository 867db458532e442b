/*
 * Same shape as Zzs in this package, kept as a distinct type with name and value.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class ZzsX(
    val name: String,
    val value: String
)
