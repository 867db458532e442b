/*
 * Shows a name and value; values over 120 characters reveal llExpand and hide tvName2, and shorter
 * ones do the reverse.
 */
package com.renrano.ytw.home_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean

class NameAndValueAdapter(layoutResId: Int, data: List<NameValueBean>) : BaseQuickAdapter<NameValueBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: NameValueBean) {
        helper.setText(R.id.tvName1, item.name)
        helper.setText(R.id.tvName2, item.name)
        helper.setText(R.id.tvValue, item.value)
        if (item.value.length > 120) {
            helper.setVisible(R.id.llExpand, true)
            // setGone with false hides the view as GONE, whereas setVisible with false would only
            // make it INVISIBLE.
            helper.setGone(R.id.tvName2, false)

        } else {
            helper.setVisible(R.id.tvName2, true)
            helper.setGone(R.id.llExpand, false)

        }
    }
}
