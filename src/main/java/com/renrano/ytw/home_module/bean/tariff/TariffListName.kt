/*
 * Holds a tariff list's code, name, classification id, defines and creator and modifier audit
 * fields as read-only values.
 */
package com.renrano.ytw.home_module.bean.tariff

data class TariffListName(
    val creationDate: Long,
    val creator: String,
    val defines: Defines,
    val listClassifyId: String,
    val listCode: String,
    val listName: String,
    val modificationDate: Long,
    val modifier: String
)
