/*
 * Holds dzbh, dzmc and sm as non-null strings, with data class value equality.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Bjdz(
    val dzbh: String,
    val dzmc: String,
    val sm: String,
)
