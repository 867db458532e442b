/*
 * Name and value pair, both non-null strings, with a generated copy().
 */
package com.renrano.ytw.helper_module.bean.pair

data class Zzs(
		val name: String,
		val value: String
)
