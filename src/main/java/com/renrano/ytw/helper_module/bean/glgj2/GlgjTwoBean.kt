/*
 * Has the same shape as `GlgjOneBean`, but its list carries `GlgjTwoData` entries instead of
 * `Data`.
 */
package com.renrano.ytw.helper_module.bean.glgj2

data class GlgjTwoBean(
    val datas: List<GlgjTwoData>,
    val resp_code: Int,
    val resp_msg: String
)
