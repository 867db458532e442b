/*
 * Shows filter groups as headers, each with a nested child list built by MgqdSxSmallAdapter3.
 * Tapping a header folds or unfolds its children. Tapping a child makes it the single selection
 * across all groups and reports it through SelectInterFace. The smallIsGone and isSelect flags
 * live on the data items, so each rebind reads its state back from them.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.TradeManagementListScreenChildren
import com.renrano.ytw.home_module.bean.TradeManagementListScreenData

class MgqdSxBigAdapter3(
    layoutResId: Int,
    data: List<TradeManagementListScreenData>,
    val context: Context,
    var selectInterFace: SelectInterFace
) : BaseQuickAdapter<TradeManagementListScreenData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: TradeManagementListScreenData) {
        helper.setText(R.id.tvSxBig, item.dictName)
        val tv = helper.getView<TextView>(R.id.tvSxBig)
        val rvSmall = helper.getView<RecyclerView>(R.id.rvSmall)

        tv.setOnClickListener {
            item.smallIsGone = !item.smallIsGone
            // A full refresh rebinds every row, so each header recreates its child adapter from
            // the updated flags.
            notifyDataSetChanged()
        }


        if (item.smallIsGone) {
            rvSmall.visibility = View.GONE
        } else {
            rvSmall.visibility = View.VISIBLE
        }
        // A new child adapter is built on each bind and replaces whatever the recycled
        // RecyclerView held.
        val smallAdapter = MgqdSxSmallAdapter3(R.layout.adapter_sxsmalladapter_item, item.children, context)
        smallAdapter.setOnItemClickListener { adapter, view, position ->
            data.forEach {
                it.children.forEach { item ->
                    item.isSelect = false
                }
            }
            // Every child was just cleared, so this toggle always leaves the tapped child
            // selected, and repeated taps keep it selected.
            item.children[position].isSelect = !item.children[position].isSelect
            //接口回调,通知上层
            selectInterFace.click(item.children[position])
            smallAdapter.notifyDataSetChanged()
            this@MgqdSxBigAdapter3.notifyDataSetChanged()


        }
        rvSmall.layoutManager = LinearLayoutManager(context)
        rvSmall.adapter = smallAdapter
    }

    interface SelectInterFace {
        fun click(item: TradeManagementListScreenChildren)
    }
}
