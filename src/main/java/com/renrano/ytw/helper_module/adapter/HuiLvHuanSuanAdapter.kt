/*
 * Binds BzData items to three TextViews, using the same view ids that GuiLeiJueDingAdapter fills.
 */
package com.renrano.ytw.helper_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.helper_module.bean.bizhong.BzData

class HuiLvHuanSuanAdapter(
    layoutResId: Int,
    data: List<BzData>
) :
    BaseQuickAdapter<BzData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: BzData) {
        helper.setText(R.id.tvCodeValue, item.name)
        // value and huanSuanJinE go through toString(), so they are shown unformatted, and a null
        // value shows as "null".
        helper.setText(R.id.tvCnValue, item.value.toString())
        helper.setText(R.id.tvEnValue, item.huanSuanJinE.toString())
    }
}
