/*
 * Holds one menu entry with its audit, status, ordering and hierarchy fields, and nests its child
 * entries as a list of SubMenu.
 */
package com.renrano.ytw.home_module.bean.homemenubean

/**
 * The fields auditPerson, auditTime, isChecked and parentId are typed Any, so callers must check
 * or cast them before use.
 */
data class Data(
        val auditDesc: String,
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
        val modificator: String,
        val modifyDate: Long,
        val orderly: Int,
        val parentId: Any,
        val serviceId: String,
        val serviceKey: String,
        val serviceName: String,
        val serviceType: String,
        val serviceStatus: Int,
        val subMenus: List<SubMenu>
)
