/*
 * Wraps a list of CountryCodeData entries with a response code and message.
 */
package com.renrano.ytw.home_module.bean

data class CountryCodeBean(
    val datas: List<CountryCodeData>,
    val resp_code: Int,
    val resp_msg: String
)
