package com.renrano.ytw.home_module.bean.szcx

/**
 * Both fields are non-null vals; equality compares name and value together.
 */
data class Xf(val name:String,val value:String)
