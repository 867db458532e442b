package com.renrano.ytw.home_module.bean

/**
 *  name标题  value详情
 */
data class NameValueBean(
    var name:String,
    var value:String
)
