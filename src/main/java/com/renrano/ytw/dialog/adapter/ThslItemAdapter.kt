/*
 * Binds each NameValueCodeBean to a row showing its name and value, and makes the name tappable.
 */
package com.renrano.ytw.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.namevaluecode.NameValueCodeBean

import java.util.ArrayList

class ThslItemAdapter(layoutResId: Int, data: ArrayList<NameValueCodeBean>) : BaseQuickAdapter<NameValueCodeBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NameValueCodeBean) {
        helper.setText(R.id.tvName, item.name)
        helper.setText(R.id.tvValue, item.value)
        // Taps on tvName reach whatever item-child click listener the adapter's owner sets.
        helper.addOnClickListener(R.id.tvName)
    }
}
