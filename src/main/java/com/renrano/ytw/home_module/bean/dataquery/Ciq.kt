/*
 * Name and value strings with data class equality and copy().
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Ciq(val name: String, val value: String)
