/*
 * Stores a name string and a value string; Jk keeps one as pt.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Pt(
    val name: String,
    val value: String
)
