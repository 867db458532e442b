/*
 * Groups eight non-null strings, including four numbered otherValue slots, a tableType and a
 * dictName.
 */
package com.renrano.ytw.home_module.bean.xdsl

data class DictLabel(
    val dictName: String,
    val name: String,
    val other1Value: String,
    val other2Value: String,
    val other3Value: String,
    val other4Value: String,
    val tableType: String,
    val value: String
)
