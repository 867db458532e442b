package com.renrano.ytw.home_module.bean.sxbean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

//一级视图
class Level0Item(var title: String) : AbstractExpandableItem<Level1Item>(), MultiItemEntity {
    /**
     * Type 0 and level 0 mark the expandable group header; Level1Item uses type 1.
     */
    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }
}
