/*
 * Renders each message with a 1-based sequence number before its subject, and its publishDate
 * millis formatted as a local date-time.
 */
package com.renrano.ytw.home_module.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.messagelist.Data

import java.text.SimpleDateFormat

/**
 * 消息列表适配器
 */
class MessageAdapter(layoutResId: Int, data: List<Data>) : BaseQuickAdapter<Data, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Data) {
        // The number comes from the holder's adapter position, so the first row reads "1.subject".
        helper.setText(R.id.tvSubject, (helper.adapterPosition + 1).toString() + "." + item.subject)
        helper.setText(R.id.tvPublishDate, SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(TimeUtils.millis2Date(item.publishDate)))
    }
}
