/*
 * Binds query results into rows showing the HS code and the Chinese and English goods names, with
 * the search keywords highlighted through HighLightKeyWordUtil. The code view and the "look" view
 * are exposed as child click targets for the owning list's listener.
 */
package com.renrano.ytw.home_module.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.QueryGeneralData
import com.renrano.ytw.util.HighLightKeyWordUtil

class TaxRulesNoteAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>,data: MutableList<QueryGeneralData>) : BaseQuickAdapter<QueryGeneralData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: QueryGeneralData) {
        // Every row hides tvTitle and uses the same fixed label for tvTitle2.
        helper.setGone(R.id.tvTitle,false)
        helper.setText(R.id.tvTitle2,"商品英文名称")

        helper.setText(R.id.tvHsCode, HighLightKeyWordUtil.highLightListKey(item.hsCode, splitKeyWordList))
        helper.addOnClickListener(R.id.tvHsCode)
        // Empty names are shown as "" instead of being passed to the highlighter. The HS code
        // above gets no such check.
        helper.setText(R.id.tvName1,if (TextUtils.isEmpty(item.goodsNameCn)) "" else HighLightKeyWordUtil.highLightListKey(item.goodsNameCn, splitKeyWordList))
        helper.setText(R.id.tvName2,if (TextUtils.isEmpty(item.goodsNameEn)) "" else HighLightKeyWordUtil.highLightListKey(item.goodsNameEn, splitKeyWordList))
        helper.addOnClickListener(R.id.tvLook)

    }
}
