/*
 * Shows each announcement as a single line holding its title, with no click handling of its own.
 */
package com.renrano.ytw.home_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.gg.BwggData

import java.util.ArrayList

class HomeBuWeiGongGaoAdapter(layoutResId: Int, data: ArrayList<BwggData>)
    : BaseQuickAdapter<BwggData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: BwggData) {

        helper.setText(R.id.tvContent, item.title)

    }
}
