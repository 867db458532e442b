/*
 * Name and value pair that also carries a nationCode string, all immutable.
 */
package com.renrano.ytw.helper_module.bean.pair

data class Th(
    val name: String,
    val nationCode: String,
    val value: String
)
