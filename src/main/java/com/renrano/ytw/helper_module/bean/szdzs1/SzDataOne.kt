/*
 * Describes one row that also acts as an expandable list entry with SzDataTwo children, through
 * the adapter library's AbstractExpandableItem and MultiItemEntity.
 */
package com.renrano.ytw.helper_module.bean.szdzs1

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renrano.ytw.helper_module.bean.szdzs2.SzDataTwo

data class SzDataOne(
    val classfyId: String,
    val classfyNo: Int,
    val comment: String,
    val creationDate: Long,
    val creator: String,
    val lang: String,
    val modificationDate: Any,
    val title: String,
    val yearNo: String
):AbstractExpandableItem<SzDataTwo>(),MultiItemEntity{
    /**
     * Fixed at 0, so every such row sits at the top level.
     */
    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 0
    }
}
