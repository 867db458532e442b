/*
 * Immutable record of a named tariff list, holding its code, classify id, a Defines value and who
 * created and last changed it.
 */
package com.renrano.ytw.home_module.bean.mgqddetail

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
