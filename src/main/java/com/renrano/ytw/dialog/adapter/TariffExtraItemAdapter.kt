/*
 * Shows each NameValueBean as one row, with its name in tvName and its value in tvValue.
 * TariffItemAdapter builds one of these for every inner list it binds.
 */
package com.renrano.ytw.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean

import java.util.ArrayList

class TariffExtraItemAdapter(layoutResId: Int, data: ArrayList<NameValueBean>) : BaseQuickAdapter<NameValueBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NameValueBean) {
        helper.setText(R.id.tvName, item.name)
        helper.setText(R.id.tvValue, item.value)
    }
}
