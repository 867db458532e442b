/*
 * Holds five string fields, nested inside each Data record as contents.
 */
package com.renrano.ytw.home_module.bean.mgqdbean

data class Contents(
    val filled_FWMC: String,
    val filled_LB: String,
    val filled_QTYQHZS: String,
    val filled_SYHJBHKZBZ: String,
    val filled_ZSMC: String
)
