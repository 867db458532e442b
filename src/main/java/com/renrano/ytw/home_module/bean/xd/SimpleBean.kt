/*
 * Same resp_code and resp_msg shape, but datas is a plain String.
 */
package com.renrano.ytw.home_module.bean.xd

data class SimpleBean(val datas: String, val resp_code: Int, val resp_msg: String)
