/*
 * Holds three string values that each TariffList entry carries as its contents.
 */
package com.renrano.ytw.home_module.bean.tariff

data class Contents(
    val filled_CPLB: String,
    val filled_SYFW: String,
    val key_hsCode_key: String
)
