package com.renrano.ytw.helper_module.bean.cydmd

/**
 * 常用代码-详情json实体类
 */
data class Datas(
    val customs: Customs,
    val dictionary: Dictionary,
    val dictionaryValues: DictionaryValues
)
