/*
 * Top level of the response: resp_code and resp_msg wrap Datas, then ListOne, then SzDataTwo.
 */
package com.renrano.ytw.helper_module.bean.szdzs2

data class ShuiZeDianZiShuTwoBean(
        val datas: Datas,
        val resp_code: Int,
        val resp_msg: String
)
