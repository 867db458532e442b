/*
 * Same shape as Zzs, name and value strings, but a distinct type.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class ZzsX(
    val name: String,
    val value: String
)
