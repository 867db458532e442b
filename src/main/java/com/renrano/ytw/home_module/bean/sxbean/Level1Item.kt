/*
 * Mutable multi-type list entry whose item type is always 1, whatever its fields.
 */
package com.renrano.ytw.home_module.bean.sxbean

import com.chad.library.adapter.base.entity.MultiItemEntity

class Level1Item (var parentValue: String,var name:String, var value:String , var isSelect:Boolean) : MultiItemEntity {
    override fun getItemType(): Int = 1
}
