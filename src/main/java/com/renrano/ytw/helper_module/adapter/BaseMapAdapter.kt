/*
 * Binds each row to a map that holds one entry: the key becomes the left label, and the key's
 * string list fills a nested vertical list through HsContrastAdapter, together with the label, an
 * empty list and is3c.
 */
package com.renrano.ytw.helper_module.adapter

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R

class BaseMapAdapter(
        var context: Context,
        layoutResId: Int,
        data: ArrayList<HashMap<String, ArrayList<String>>>,
        var is3c: Boolean
) :
        BaseQuickAdapter<HashMap<String, ArrayList<String>>, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: HashMap<String, ArrayList<String>>) {
        // Only the first key is read, so extra entries are ignored, and an empty map makes next()
        // throw NoSuchElementException.
        val label = item.keys.iterator().next()
        helper.setText(R.id.tvLeft, label)
        // The !! throws if the label maps to null.
        val valueList = item[label]!!
        val rvRight = helper.getView<RecyclerView>(R.id.rvRight)
        val itemAdapter = HsContrastAdapter(context, R.layout.adapter_hsdb_layout, valueList, label, false, ArrayList(), is3c)
        val itemManager = LinearLayoutManager(context)
        rvRight.layoutManager = itemManager
        rvRight.adapter = itemAdapter
        val ll_all = helper.getView<FrameLayout>(R.id.llAll)
        // Even positions (0, 2, …) get #F1F5F7 and odd ones get white. Both branches set a colour,
        // so a reused row never keeps its old one. NO_POSITION (-1) gives -1 % 2 == -1, so such a
        // row gets white.
        if (helper.adapterPosition % 2 == 0) {
            ll_all.setBackgroundColor(Color.parseColor("#F1F5F7"))
        } else {
            ll_all.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

}
