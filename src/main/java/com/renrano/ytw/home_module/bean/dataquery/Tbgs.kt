/*
 * Immutable name and value string pair, with equals, hashCode and copy generated.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Tbgs(
    val name: String,
    val value: String
)
