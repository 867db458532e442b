/*
 * One chapter row for a BaseRecyclerViewAdapterHelper expandable list, which can hold ListOneThree
 * children below it.
 */
package com.renrano.ytw.helper_module.bean.szdzs2

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renrano.ytw.helper_module.bean.pair.ListOneThree

data class SzDataTwo(
        val chapterId: String,
        val chapterNo: Int,
        val classfyId: String,
        val comment: String,
        val creationDate: Long,
        val creator: String,
        val modificationDate: Long,
        val title: String
) : AbstractExpandableItem<ListOneThree>(), MultiItemEntity{
    /**
     * Level 1 gives this row's depth in the expandable tree.
     */
    override fun getLevel() = 1

    /**
     * Item type 1 picks this row's layout in a multi-type adapter.
     */
    override fun getItemType() =1
}
