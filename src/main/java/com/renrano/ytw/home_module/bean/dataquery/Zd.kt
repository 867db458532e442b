/*
 * Name and value pair; Ck in this package holds one as its zd field.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Zd(val name: String, val value: String)
