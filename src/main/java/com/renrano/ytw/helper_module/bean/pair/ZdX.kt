/*
 * Name and value strings, the same shape as this package's Zd.
 */
package com.renrano.ytw.helper_module.bean.pair

data class ZdX(
		val name: String,
		val value: String
)
