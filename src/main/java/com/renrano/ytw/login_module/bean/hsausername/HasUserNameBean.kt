package com.renrano.ytw.login_module.bean.hsausername

/**
 * Response of findByUserName() and findByMobile(); datas is true when the name or number exists.
 */
data class HasUserNameBean(
    val datas: Boolean,
    val resp_code: Int,
    val resp_msg: String
)
