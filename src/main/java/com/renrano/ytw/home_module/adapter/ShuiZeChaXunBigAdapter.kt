/*
 * Lists tariff-query groups, each with a nested ShuiZeChaXunSmallAdapter of entries. Tapping an
 * entry reports it through clickItem, and tapping the "more" control asks the host through click
 * for another page of that group. The page counter lives on the group item, so it persists across
 * rebinds.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.szcxxg.LevelOne
import com.renrano.ytw.home_module.bean.szcxxg.LevelTwo

class ShuiZeChaXunBigAdapter(
    layoutResId: Int,
    data: List<LevelOne>,
    val context: Context,
    val selectInterFace: SelectInterFace
) : BaseQuickAdapter<LevelOne, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: LevelOne) {
        helper.setText(R.id.tvSxBig, item.name)
        val rvSmall = helper.getView<RecyclerView>(R.id.rvSmall)
        if (item.smallIsGone) {
            rvSmall.visibility = View.GONE
        } else {
            rvSmall.visibility = View.VISIBLE
        }
        val smallAdapter = ShuiZeChaXunSmallAdapter(R.layout.adapter_sz_smalladapter_item, item.value, context)
        // Child-click events arrive only for the ids that the small adapter registers with
        // addOnClickListener, here tvSxSmall and tvMore.
        smallAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvSxSmall) {
                selectInterFace.clickItem(item.value[position])
            } else if (view.id == R.id.tvMore) {
                // passes the current page, then advances it for the next request
                selectInterFace.click(item.value[0].type, item.page++.toString(), helper.adapterPosition)
            }
        }
        rvSmall.layoutManager = LinearLayoutManager(context)
        rvSmall.adapter = smallAdapter
    }

    interface SelectInterFace {
        fun clickItem(levelTwo: LevelTwo)
        /**
         * Receives the first entry's type, the page as a string and the group's adapter position,
         * so the host can fetch more entries for that row.
         */
        fun click(typeParam:String,page:String,position:Int)
    }
}
