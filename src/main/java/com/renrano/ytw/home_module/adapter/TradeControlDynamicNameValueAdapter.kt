/*
 * Renders one name/value row for the nested lists built by TradeControlDynamicAdapter. Search
 * keywords are highlighted in the value only, while the name is shown as given.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.util.HighLightKeyWordUtil

class TradeControlDynamicNameValueAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>, data: ArrayList<NameValueBean>, val context: Context) : BaseQuickAdapter<NameValueBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NameValueBean) {

        helper.setText(R.id.tvName, item.name)

        //搜索出来的相应关键词变色
        val value = item.value
        // The value goes to the highlighter even when it is empty, with no emptiness check like
        // the one in TaxRulesNoteAdapter.
        helper.setText(R.id.tvValue,HighLightKeyWordUtil.highLightListKey(value, splitKeyWordList))


    }

}
