/*
 * Name/value string pair, the same shape as Ciq, Fdjj and Gs but a distinct type.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Dmjz(
    val name: String,
    val value: String
)
