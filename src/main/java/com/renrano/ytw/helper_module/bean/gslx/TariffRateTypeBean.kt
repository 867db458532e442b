/*
 * Wraps a list of GuanShuiLeiXingData entries with an integer response code and message.
 */
package com.renrano.ytw.helper_module.bean.gslx

data class TariffRateTypeBean(
    val datas: List<GuanShuiLeiXingData>,
    val resp_code: Int,
    val resp_msg: String
)
