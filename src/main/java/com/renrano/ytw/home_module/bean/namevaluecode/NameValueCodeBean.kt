/*
 * Mutable name and value pair tagged with a nation code, where every field can be reassigned.
 */
package com.renrano.ytw.home_module.bean.namevaluecode

data class NameValueCodeBean(
    var name : String,      //名称
    var value : String,
    var nationCode : String //国家代码
)
