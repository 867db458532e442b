/*
 * Name and value strings, compared field by field for equality.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Xxjs(val name:String,val value:String)
