/*
 * Name and value strings; the generated hashCode combines both fields.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Zhg(val name: String, val value: String)
