/*
 * Holds just one consultantId string, the payload nested inside CoconsultantSaveglBean.
 */
package com.renrano.ytw.inquiry_module.bean

data class CoconsultantSaveglDatas(
    val consultantId: String
)
