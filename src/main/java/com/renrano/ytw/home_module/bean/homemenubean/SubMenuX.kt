/*
 * Holds one menu service record as an immutable value, with equals, hashCode, copy and toString
 * generated from the constructor properties.
 */
package com.renrano.ytw.home_module.bean.homemenubean

/**
 * Every property is declared non-nullable, including those typed Any, which accept a value of any
 * type.
 */
data class SubMenuX(
    val auditDesc: Any,
    val auditPerson: Any,
    val auditStatus: Int,
    val auditTime: Any,
    val controllable: Int,
    val creationDate: Long,
    val creator: String,
    val description: String,
    val hierarchy: Int,
    val isChecked: Any,
    val level: Int,
    val modificator: Any,
    val modifyDate: Long,
    val orderly: Int,
    val parentId: String,
    val serviceId: String,
    val serviceKey: Any,
    val serviceName: String,
    val serviceStatus: Int,
    val subMenus: Any
)
