/*
 * Binds classification decision rows, showing the same title in every row along with the decision
 * number and the HS code, Chinese name and English name with the search keywords highlighted. Taps
 * on tvKey and tvLook are registered as child clicks, so the owning screen handles them through
 * the adapter's item child click listener.
 */
package com.renrano.ytw.home_module.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.ClassificationDecisionData
import com.renrano.ytw.util.HighLightKeyWordUtil

import java.util.ArrayList

class GlcxGuiLeiJueDingAdapter(layoutResId: Int,
                               var splitKeyWordList: ArrayList<String>,
                               data: List<ClassificationDecisionData>,
                               var title: String)
    : BaseQuickAdapter<ClassificationDecisionData, BaseViewHolder>(layoutResId, data) {
    var keyWord = ""

    fun setData(keyword: String) {
        this.keyWord = keyword
    }

    override fun convert(helper: BaseViewHolder, item: ClassificationDecisionData) {
        helper.setText(R.id.tvContent, title)
        // An empty field is shown as an empty string instead of being passed to the highlighter.
        helper.setText(R.id.tvKey, if (TextUtils.isEmpty(item.hsCode)) ""
            else HighLightKeyWordUtil.highLightListKey(item.hsCode,splitKeyWordList))

        helper.addOnClickListener(R.id.tvKey)
        helper.setText(R.id.tvTitle2, "商品英文名称")
        helper.setText(R.id.tvNo, item.decisionNo)
        helper.setText(R.id.tvCN, if (TextUtils.isEmpty(item.goodsNameCn)) ""
            else HighLightKeyWordUtil.highLightListKey(item.goodsNameCn,splitKeyWordList))
        helper.setText(R.id.tvValue, if (TextUtils.isEmpty(item.goodsNameEn)) ""
            else HighLightKeyWordUtil.highLightListKey(item.goodsNameEn,splitKeyWordList))

        helper.addOnClickListener(R.id.tvLook)
    }
}
