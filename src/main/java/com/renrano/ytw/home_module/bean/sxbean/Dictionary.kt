/*
 * Holds five read-only strings describing one dictionary, fixed at construction.
 */
package com.renrano.ytw.home_module.bean.sxbean

data class Dictionary(
    val commitParamName: String,
    val dictName: String,
    val name: String,
    val tableType: String,
    val value: String
)
