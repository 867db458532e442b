/*
 * Holds one name and value string pair, compared by both fields together.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Dmjz(
    val name: String,
    val value: String
)
