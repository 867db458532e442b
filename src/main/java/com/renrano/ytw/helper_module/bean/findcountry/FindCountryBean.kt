/*
 * Wraps a list of CountryData records with a response code and message.
 */
package com.renrano.ytw.helper_module.bean.findcountry

data class FindCountryBean(
    val datas: List<CountryData>,
    val resp_code: Int,
    val resp_msg: String
)
