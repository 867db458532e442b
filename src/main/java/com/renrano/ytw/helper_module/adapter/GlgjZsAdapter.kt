package com.renrano.ytw.helper_module.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.helper_module.bean.glgjotherzs.OtherZsData

class GlgjZsAdapter(
        layoutResId: Int,
        data: List<OtherZsData>
) :
        BaseQuickAdapter<OtherZsData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: OtherZsData) {
        helper.setText(R.id.tv, item.hsCode)
        val tvhtml = helper.getView<TextView>(R.id.tvHtml)
        // Renders the markup in comments as styled text.
        tvhtml.text = Html.fromHtml(item.comments)
        // A reused row starts folded, as the layout does, whatever the previous item showed.
        tvhtml.visibility = View.GONE
        val tvmore = helper.getView<TextView>(R.id.tvMore)
        // Each tap flips tvHtml: VISIBLE or INVISIBLE becomes GONE, and GONE becomes VISIBLE.
        tvmore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (tvhtml.visibility == View.GONE) {
                    tvhtml.visibility = View.VISIBLE
                } else {
                    tvhtml.visibility = View.GONE
                }
            }
        })

    }

}
