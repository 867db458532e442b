package com.renrano.ytw.home_module.bean.mgqddetail

/**
 * 保存在详情页中的附件info信息
 */
data class FuJianBean(
    val attachmentId: String,
    val moduleKey: String,
    val moduleId: String,
    val attachmentName: String,
    val attachmentType: String,
    val downUrl: String,
    val creationDate: String,
    val modificationDate: String
) {

}
