/*
 * Name/value string pair, held as the gs field of each Ck.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Gs(
    val name: String,
    val value: String
)
