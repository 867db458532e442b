/*
 * Name and value pair; toString prints both fields, as every data class does.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Zzs(
    val name: String,
    val value: String
)
