/*
 * Holds one account record as immutable values: contact and enterprise details, status flags,
 * dates and a list of Service entries.
 */
package com.renrano.ytw.mine_module.bean.mine

data class Datas(
    val accessYears: Any,
    val activeCode: Any,
    val activeDate: Any,
    val activeStatus: Int,
    val address: String,
    val agentId: String,
    val beginDate: String,
    val category: Int,
    val creationDate: Long,
    val creator: String,
    val email: String,
    val endDate: String,
    val enterpriseName: String,
    val exportsId: Any,
    val ipAddress: Any,
    val licenses: Int,
    val loginStatus: Int,
    val loginTime: String,
    val mobile: String,
    val modificator: String,
    val modifyDate: Long,
    val password: String,
    val phone: String,
    val postcode: String,
    val saleType: Int,
    val serviceStatus: Int,
    val services: List<Service>,
    val status: Int,
    val userId: String,
    val userName: String
)
