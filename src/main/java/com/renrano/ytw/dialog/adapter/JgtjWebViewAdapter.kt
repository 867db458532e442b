/*
 * Binds HgjgtjData rows: value and name as plain text, and the description rendered from HTML. The
 * tvMore label toggles the llHtml block between shown and hidden.
 */
package com.renrano.ytw.dialog.adapter

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.hgjgtj.HgjgtjData

class JgtjWebViewAdapter(layoutResId: Int, data: MutableList<HgjgtjData>) : BaseQuickAdapter<HgjgtjData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HgjgtjData) {
        helper.setText(R.id.tvValue,item.value)
        helper.setText(R.id.tvName,item.name)
        helper.setText(R.id.tvHtml,Html.fromHtml(item.description))
        var llHtml=helper.getView<LinearLayout>(R.id.llHtml)
        helper.getView<TextView>(R.id.tvMore).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The toggle reads the current visibility. GONE becomes VISIBLE, while VISIBLE or
                // INVISIBLE become GONE, so the first tap depends on the layout's initial state.
                if (llHtml.visibility==View.GONE){
                    llHtml.visibility=View.VISIBLE

                }else{
                    llHtml.visibility=View.GONE
                }
            }
        })
    }
}
