/*
 * Holds name and value strings; both are non-null, so construction needs both.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class ZdX(
    val name: String,
    val value: String
)
