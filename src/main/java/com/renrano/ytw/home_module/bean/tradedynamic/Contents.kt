/*
 * Five read-only, non-null String fields sharing the filled_ prefix.
 */
package com.renrano.ytw.home_module.bean.tradedynamic

data class Contents(
    val filled_GSSL: String,
    val filled_LX: String,
    val filled_QDFBWH: String,
    val filled_QSSJ: String,
    val filled_SPMC: String
)
