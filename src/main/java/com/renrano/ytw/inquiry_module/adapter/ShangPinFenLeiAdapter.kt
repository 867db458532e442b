/*
 * Binds each FenLeiData row to a name label and a circle icon. The icon is blue when isCheck is
 * true and gray otherwise. Changing isCheck affects the icon only after the row is bound again,
 * for example after a notify call on the adapter.
 */
package com.renrano.ytw.inquiry_module.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.inquiry_module.bean.shangpinfenlei.FenLeiData

class ShangPinFenLeiAdapter : BaseQuickAdapter<FenLeiData, BaseViewHolder> {

    val activity: BaseActivity

    constructor(layoutResId: Int, data: MutableList<FenLeiData>, activity: BaseActivity) : super(layoutResId, data) {
        this.activity = activity
    }

    override fun convert(helper: BaseViewHolder, item: FenLeiData) {
        helper.setText(R.id.tv, item.name)

        val iv = helper.getView<ImageView>(R.id.iv)
        // Both branches set the drawable, so a recycled row never keeps the icon state of the item
        // it showed before.
        if (item.isCheck) {
            iv.setImageDrawable(activity.resources.getDrawable(R.drawable.home_circular_298ffe_iv_bule))
        } else {
            iv.setImageDrawable(activity.resources.getDrawable(R.drawable.home_circular_b4b7ba_iv_gray))
        }
    }
}
