/*
 * Holds the dictionary header: a name, a value and an other1Value string.
 */
package com.renrano.ytw.helper_module.bean.cxdmbinner

data class Dictionary(
    val name: String,
    val other1Value: String,
    val value: String
)
