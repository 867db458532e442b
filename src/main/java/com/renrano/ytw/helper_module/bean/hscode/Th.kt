/*
 * Holds name, nationCode and value strings; Jk keeps a list of these.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Th(
    val name: String,
    val nationCode: String,
    val value: String
)
