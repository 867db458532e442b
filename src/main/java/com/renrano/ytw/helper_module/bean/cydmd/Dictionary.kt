package com.renrano.ytw.helper_module.bean.cydmd

/**
 * 常用代码-详情json实体类
 */
data class Dictionary(
    val name: String,
    val other1Value: String,
    val value: String
)
