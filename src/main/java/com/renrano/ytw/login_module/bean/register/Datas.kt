/*
 * Holds one account record, nested in DatasMsgCodeBean; all its behavior is the equals, hashCode,
 * toString and copy that Kotlin derives from its properties.
 */
package com.renrano.ytw.login_module.bean.register

/**
 * Properties typed Any carry values of unchecked type, so callers must cast them before use.
 */
data class Datas(
    val accessYears: Any,
    val activeCode: String,
    val activeDate: Any,
    val activeStatus: Int,
    val address: Any,
    val agentId: String,
    val beginDate: Long,
    val category: Int,
    val code: String,
    val creationDate: Long,
    val creator: String,
    val email: String,
    val endDate: Long,
    val enterpriseName: String,
    val exportsId: Any,
    val ipAddress: String,
    val licenses: Int,
    val loginStatus: Int,
    val loginTime: Any,
    val mobile: String,
    val modificator: Any,
    val modifyDate: Any,
    val newPassword: Any,
    val oldPassword: Any,
    val password: String,
    val phone: Any,
    val postcode: Any,
    val saleType: Int,
    val serviceStatus: Int,
    val status: Int,
    val userId: String,
    val userName: String
)
