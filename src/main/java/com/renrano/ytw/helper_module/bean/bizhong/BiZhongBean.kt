/*
 * Wraps a list of BzData entries together with the server's resp_code and resp_msg.
 */
package com.renrano.ytw.helper_module.bean.bizhong

data class BiZhongBean(
        val datas: List<BzData>,
        val resp_code: Int,
        val resp_msg: String
)
