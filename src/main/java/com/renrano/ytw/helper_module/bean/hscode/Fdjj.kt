/*
 * Immutable pair of name and value strings; Jk holds one as fdjj.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Fdjj(
    val name: String,
    val value: String
)
