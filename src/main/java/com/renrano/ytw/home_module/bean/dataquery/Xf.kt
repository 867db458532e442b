/*
 * Name and value pair, both required non-null Kotlin strings.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Xf(val name:String,val value:String)
