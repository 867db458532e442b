/*
 * Same name and value shape as Zzs here, kept as another type.
 */
package com.renrano.ytw.helper_module.bean.pair

data class ZzsX(
		val name: String,
		val value: String
)
