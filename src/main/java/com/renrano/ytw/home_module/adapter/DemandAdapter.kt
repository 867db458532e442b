/*
 * Binds numbered demand rows showing the subject, a reply status label and the creation time
 * formatted by TimeUtils.millis2String.
 */
package com.renrano.ytw.home_module.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.demandbean.DemandData

class DemandAdapter(layoutResId: Int, data: List<DemandData>) :
    BaseQuickAdapter<DemandData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: DemandData) {
        // Numbers follow the adapter position, so position 0 shows "1.".
        helper.setText(R.id.tv, (helper.adapterPosition + 1).toString() + ".")
        helper.setText(R.id.tvTheme, item.subject)
        // Only status "0" and "1" set a label; any other value leaves tvStatus untouched.
        if (item.status == "0") {
            helper.setText(R.id.tvStatus, "未答复")
        } else if (item.status == "1") {
            helper.setText(R.id.tvStatus, "已答复")
        }
        helper.setText(R.id.tvTime, TimeUtils.millis2String(item.creationDate))
    }
}
