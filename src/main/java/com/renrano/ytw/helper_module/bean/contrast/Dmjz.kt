/*
 * Pairs a name with a value as immutable, non-null strings.
 */
package com.renrano.ytw.helper_module.bean.contrast

data class Dmjz(val name:String,val value:String)
