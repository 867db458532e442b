/*
 * Pairs the list of Data menu entries with a response code and message.
 */
package com.renrano.ytw.home_module.bean.homemenubean

data class HomeMenuBean(
        val datas: List<Data>,
        val resp_code: Int,
        val resp_msg: String
)
