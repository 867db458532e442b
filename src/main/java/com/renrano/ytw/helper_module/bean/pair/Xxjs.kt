/*
 * Name and value strings; component functions destructure them in this order.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Xxjs(
	val name: String,
	val value: String
)
