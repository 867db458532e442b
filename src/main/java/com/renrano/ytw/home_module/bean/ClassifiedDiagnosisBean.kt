/*
 * Response wrapper whose datas is a flat list of ClassifiedDiagnosisData rather than a nested
 * object.
 */
package com.renrano.ytw.home_module.bean

data class ClassifiedDiagnosisBean(
    val datas: List<ClassifiedDiagnosisData>,
    val resp_code: Int,
    val resp_msg: String
)
