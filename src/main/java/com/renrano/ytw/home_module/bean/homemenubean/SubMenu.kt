/*
 * Immutable record for one menu service entry, carrying audit, creator, timing and ordering
 * fields, with data-class equality, hashing and copy built from every property.
 */
package com.renrano.ytw.home_module.bean.homemenubean

/**
 * Children sit in subMenus as SubMenuX items, a separate type, so nesting here goes one declared
 * level deep.
 */
data class SubMenu(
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
    val subMenus: List<SubMenuX>
)
