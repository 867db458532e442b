/*
 * Fills each row with four text fields of a Data item: hsCode, goodsNameCn, goodsNameEn and
 * decision, each in its own TextView.
 */
package com.renrano.ytw.helper_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.helper_module.bean.gljd.Data

class GuiLeiJueDingAdapter(
        layoutResId: Int,
        data: List<Data>
) :
        BaseQuickAdapter<Data, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Data) {
        // Every field is written on each bind, so a reused row never shows the previous item's
        // text.
        helper.setText(R.id.tvCodeValue, item.hsCode)
        helper.setText(R.id.tvCnValue, item.goodsNameCn)
        helper.setText(R.id.tvEnValue, item.goodsNameEn)
        helper.setText(R.id.tvDecisionValue, item.decision)
    }

}
