/*
 * Holds three string fields, and the generated equals compares all three.
 */
package com.renrano.ytw.home_module.bean.bdtarifflist

data class Contents(
    val filled_CPLB: String,
    val filled_SYFW: String,
    val key_hsCode_key: String
)
