package com.renrano.ytw.home_module.bean

/**
 *   name 标题  key索引栏的字母
 */
data class NameKeyBean(
    var name:String,
    var key:String)
