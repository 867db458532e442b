/*
 * Holds one name and value pair; both are required, non-null strings.
 */
package com.renrano.ytw.helper_module.bean.gslx

data class GuanShuiLeiXingData(
    val name: String,
    val value: String
)
