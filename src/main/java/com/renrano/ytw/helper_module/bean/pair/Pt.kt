/*
 * Holds one name and one value string, compared by content.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Pt(
    val name:String,
    val value:String
)
