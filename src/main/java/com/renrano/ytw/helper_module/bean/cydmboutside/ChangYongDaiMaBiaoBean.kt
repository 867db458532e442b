/*
 * Holds a DataOutSide list plus an integer code and message string.
 */
package com.renrano.ytw.helper_module.bean.cydmboutside

data class ChangYongDaiMaBiaoBean(
    val datas: List<DataOutSide>,
    val resp_code: Int,
    val resp_msg: String
)
