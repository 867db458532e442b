/*
 * Has the same resp_code and resp_msg wrapper shape, holding a list of
 * ClassifiedDiagnosisDetailData entries.
 */
package com.renrano.ytw.home_module.bean

data class ClassifiedDiagnosisDetailBean(
    val datas: List<ClassifiedDiagnosisDetailData>,
    val resp_code: Int,
    val resp_msg: String
)
