/*
 * Holds one package's pricing, audit and timestamp fields, all read-only except isCheck.
 */
package com.renrano.ytw.mine_module.bean.paybean

/**
 * isCheck is the only var, and changing it also changes the equals and hashCode results.
 */
data class PayData(
    val auditDesc: String,
    val auditPerson: String,
    val auditStatus: Int,
    val auditTime: Long,
    val cost: Double,
    val creationDate: Long,
    val creator: String,
    val defaultPackage: Int,
    val description: String,
    val discount: Double,
    val modificator: String,
    val modifyDate: Long,
    val packageId: String,
    val packageName: String,
    val packageStatus: Int,
    var isCheck: Boolean
)
