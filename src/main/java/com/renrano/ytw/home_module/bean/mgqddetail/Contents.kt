/*
 * Holds five filled_ text values; generated equality compares all five.
 */
package com.renrano.ytw.home_module.bean.mgqddetail

data class Contents(
    val filled_BZ: String,
    val filled_DW: String,
    val filled_GLLB: String,
    val filled_HWMC: String,
    val filled_HWZL: String
)
