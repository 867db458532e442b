/*
 * Holds an immutable name and value string pair, compared by value.
 */
package com.renrano.ytw.helper_module.bean.hscode

data class Ts(val name: String, val value: String)
