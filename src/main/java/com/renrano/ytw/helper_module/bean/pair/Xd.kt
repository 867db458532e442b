/*
 * Name, nationCode and value strings; equality compares all three fields.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Xd(
	val name: String,
	val nationCode: String,
	val value: String
)
