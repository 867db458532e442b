/*
 * Holds five string values in an immutable data class with generated equality, hashing and copy.
 */
package com.renrano.ytw.helper_module.bean.jkskbean

data class JinKouShuiKuanBean(
    val hsCode: String,
    val yuanChanGuo: String,
    val chengJiaoDanJia: String,
    val chengJiaoShuLiang: String,
    val jinKouShuiZongE: String
)
