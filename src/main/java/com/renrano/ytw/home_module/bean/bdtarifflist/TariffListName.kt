/*
 * Holds one tariff list name record, nesting a Defines value, as an immutable data class.
 */
package com.renrano.ytw.home_module.bean.bdtarifflist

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
