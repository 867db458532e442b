/*
 * Binds JylbData rows to three text views. Value and name are plain text, and other1Value is
 * rendered from HTML, so its tags appear as formatting instead of literal markup.
 */
package com.renrano.ytw.dialog.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.jylb.JylbData

class JylbWebViewAdapter(layoutResId: Int, data: MutableList<JylbData>) : BaseQuickAdapter<JylbData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: JylbData) {
        helper.setText(R.id.tvValue,item.value)
        helper.setText(R.id.tvName,item.name)
        helper.setText(R.id.tvOther1Value, Html.fromHtml(item.other1Value))
    }
}
