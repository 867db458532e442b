/*
 * Shows one entry's title, and shows the "more" control only under the last entry of a list that
 * holds five or more entries.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.szcxxg.LevelTwo

class ShuiZeChaXunSmallAdapter(layoutResId: Int, data: List<LevelTwo>, val context: Context) : BaseQuickAdapter<LevelTwo, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: LevelTwo) {
        val tv = helper.getView<TextView>(R.id.tvSxSmall)
        tv.text = item.title

        // For example, with five entries the row at position 4 shows tvMore; with four entries no
        // row does.
        if (helper.adapterPosition == data.size - 1) {
            if (data.size >= 5) {
                helper.setGone(R.id.tvMore, true)
            } else {
                helper.setGone(R.id.tvMore, false)
            }

        } else {
            helper.setGone(R.id.tvMore, false)

        }
        // Registering both ids routes their taps to the parent's child-click listener.
        helper.addOnClickListener(R.id.tvSxSmall)
        helper.addOnClickListener(R.id.tvMore)


    }
}
