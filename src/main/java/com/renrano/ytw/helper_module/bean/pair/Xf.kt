/*
 * A one-line name and value string pair with data class equality.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Xf(val name: String, val value: String)
