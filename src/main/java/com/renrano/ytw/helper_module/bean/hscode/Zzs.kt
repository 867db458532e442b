/*
 * Holds a name and value string; the generated toString prints both fields.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Zzs(
    val name: String,
    val value: String
)
