/*
 * Shows a list of lists: each outer row holds a RecyclerView, rvTariff, that lists that row's
 * NameValueBean entries through TariffExtraItemAdapter in a vertical layout.
 */
package com.renrano.ytw.dialog.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean

import java.util.ArrayList

class TariffItemAdapter(layoutResId: Int, context: Context, var list: ArrayList<ArrayList<NameValueBean>>) : BaseQuickAdapter<ArrayList<NameValueBean>, BaseViewHolder>(layoutResId, list) {
    var context: Context = context

    override fun convert(helper: BaseViewHolder, item: ArrayList<NameValueBean>) {
        val rvTariff = helper.getView<RecyclerView>(R.id.rvTariff)
        val layoutManager = LinearLayoutManager(context)
        rvTariff.layoutManager = layoutManager
        // A fresh layout manager and adapter are set on every bind, so a recycled row shows its
        // current item's list rather than an earlier one.
        rvTariff.adapter = TariffExtraItemAdapter(R.layout.adapter_tariffextralist_layout, item)
    }
}
