/*
 * Binds DataOutSide items to rows of the given layout, writing each item's dictName into the tv
 * text view and setting nothing else. No click listeners are registered here.
 */
package com.renrano.ytw.helper_module.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.helper_module.bean.cydmboutside.DataOutSide

class ChangYongDaiMaOutSideAdapter(
        layoutResId: Int,
        data: List<DataOutSide>,
        private val context: Context
) :
        BaseQuickAdapter<DataOutSide, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: DataOutSide) {
        helper.setText(R.id.tv, item.dictName)
    }

}
