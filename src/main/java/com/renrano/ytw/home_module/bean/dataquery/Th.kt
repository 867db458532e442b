/*
 * Holds name, nationCode and value strings; two instances are equal only when all three match.
 */
package com.renrano.ytw.home_module.bean.dataquery

data class Th(
    val name: String,
    val nationCode: String,
    val value: String
)
