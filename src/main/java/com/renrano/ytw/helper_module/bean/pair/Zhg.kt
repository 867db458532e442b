/*
 * Name and value strings; two instances are equal when both fields match.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Zhg(
		val name: String,
		val value: String
)
