/*
 * Carries a code, a count and rows as one adapter list item.
 */
package com.renrano.ytw.helper_module.bean.pair

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ListOneThree(val code:Int, val count:Int,val data:List<SzDataThree>) : MultiItemEntity {
    override fun getItemType(): Int {
        // Every instance reports the same view type, 2.
        return 2;
    }
}
