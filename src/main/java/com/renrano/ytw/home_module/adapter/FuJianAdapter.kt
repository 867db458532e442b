/*
 * Lists attachments as underlined name/value rows and opens the matching file link in an external
 * viewer when the value is tapped.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.home_module.bean.mgqddetail.FuJianBean

class FuJianAdapter(layoutResId: Int, data: List<NameValueBean>,
                    var attachmentList: List<FuJianBean>)
    : BaseQuickAdapter<NameValueBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: NameValueBean) {
        helper.setText(R.id.tvKey, item.name)
        val tvValue = helper.getView<TextView>(R.id.tvValue)
        tvValue.paintFlags = tvValue.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvValue.text = item.value

        tvValue.setOnClickListener {
            // The row position indexes attachmentList directly, so that list must be in the same
            // order as data and the adapter must have no header.
            val url = Uri.parse(attachmentList[helper.adapterPosition].downUrl)
            ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, url))
        }
    }
}
