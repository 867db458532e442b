/*
 * Name, nationCode and value strings; they destructure in that declared order.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Xd(val name:String,val nationCode:String,val value:String)
