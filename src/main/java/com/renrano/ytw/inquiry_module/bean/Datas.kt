/*
 * Holds two amounts, remain and usable, kept as unparsed strings.
 */
package com.renrano.ytw.inquiry_module.bean

data class Datas(
    val remain: String,
    val usable: String
)
