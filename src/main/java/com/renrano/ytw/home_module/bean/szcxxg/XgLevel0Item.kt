/*
 * Top row for an expandable multi-type adapter; its children are XgLevel1Item rows.
 */
package com.renrano.ytw.home_module.bean.szcxxg

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

//一级视图
class XgLevel0Item(
    var title: String,
    var type: String,
    var position: String
) : AbstractExpandableItem<XgLevel1Item>(), MultiItemEntity {
    /**
     * View type 0 keeps these rows apart from child rows, which report 1.
     */
    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0;
    }
}
