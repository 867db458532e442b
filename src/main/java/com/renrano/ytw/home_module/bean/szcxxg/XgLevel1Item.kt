/*
 * Child row under an XgLevel0Item, flagged when it is the last one.
 */
package com.renrano.ytw.home_module.bean.szcxxg

import com.chad.library.adapter.base.entity.MultiItemEntity

//二级视图
class XgLevel1Item(
    var title: String,
    var isLast: Boolean
) : MultiItemEntity {

    /**
     * View type 1, distinct from the parent's 0.
     */
    override fun getItemType(): Int {
        return 1
    }
}
