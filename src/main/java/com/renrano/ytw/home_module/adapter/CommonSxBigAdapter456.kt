/*
 * Binds each filter group as a title plus a nested list of its values, and records selections in
 * the shared map under the group's commitParamName. Clicks toggle isSelect on the value objects
 * themselves, so selection state lives both in the data and in map, and the two stay in step only
 * while every change goes through this listener.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.sxbean.Data

class CommonSxBigAdapter456(
    layoutResId: Int, data: List<Data>,var map:HashMap<String,ArrayList<String>>, val context: Context
) :
    BaseQuickAdapter<Data, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Data) {
        helper.setText(R.id.tvSxBig, item.dictionary.dictName)
        val rvSmall = helper.getView<RecyclerView>(R.id.rvSmall)

        // smallIsGone hides only the value list; the group title stays visible.
        if (item.smallIsGone){
            rvSmall.visibility = View.GONE
        }else{
            rvSmall.visibility = View.VISIBLE
        }

        // A fresh child adapter is built on every bind so the nested list always shows this row's
        // group.
        val smallAdapter: CommonSxSmallAdapter456 =
            CommonSxSmallAdapter456(
                R.layout.adapter_sxsmalladapter_item, item.dictionaryValuesList,
                context
            )
        // Toggle the value and keep the selected values of this group in map
        smallAdapter.setOnItemClickListener { adapter, view, position ->
            item.dictionaryValuesList[position].isSelect = !item.dictionaryValuesList[position].isSelect
            // map must already hold a list under commitParamName, or the cast throws.
            if (item.dictionaryValuesList[position].isSelect) {
                (map[item.dictionary.commitParamName] as ArrayList<String>).add(item.dictionaryValuesList[position].value)
            }else{
                (map[item.dictionary.commitParamName] as ArrayList<String>).remove(item.dictionaryValuesList[position].value)
            }
            smallAdapter.notifyDataSetChanged()
        }

        rvSmall.layoutManager = LinearLayoutManager(context)
        rvSmall.adapter = smallAdapter
    }
}
