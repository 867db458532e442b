/*
 * Wraps Datas with a numeric resp_code and a resp_msg text.
 */
package com.renrano.ytw.login_module.bean.version

data class VersionBean(
        val datas: Datas,
        val resp_code: Int,
        val resp_msg: String
)
