/*
 * Name and value pair; differs from the contrast package's Zd only by its package.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Zd(
	val name: String,
	val value: String
)
