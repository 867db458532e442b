/*
 * Renders each JSONObject as a row holding a nested name/value list built through dictionaryList.
 * For each entry whose name is a key in the object, the entry's value becomes the label and the
 * object's string for that key becomes the value. The nested list is shown through
 * CommonNameValueAdapter. Touches on it go to the row layout, and taps on item_all reach the base
 * adapter's child-click listener.
 */
package com.renrano.ytw.helper_module.adapter

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.adapter.CommonNameValueAdapter
import com.renrano.ytw.home_module.bean.NameValueBean
import org.json.JSONObject

class ChangYongDaiMaInnerAdapter(
        layoutResId: Int,
        data: List<JSONObject>,
        var dictionaryList: ArrayList<NameValueBean>,
        var context: Context
) :
        BaseQuickAdapter<JSONObject, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: JSONObject) {
        val itemll = helper.getView<LinearLayout>(R.id.item_all)
        val itemRv = helper.getView<RecyclerView>(R.id.rvItem)
        // pass touches on the inner list on to the row layout
        itemRv.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // When the row consumes the event, true skips the RecyclerView's own touch
                // handling; otherwise the list handles the event as usual.
                return itemll.onTouchEvent(event)
            }
        })
        var list = ArrayList<NameValueBean>()
        // Output order follows dictionaryList, and JSON keys missing from it never appear. For
        // example, the entry (code, "Code") with the object {"code": 5} yields ("Code", "5"),
        // because getString turns the number into text.
        for (entry in dictionaryList) {
            if (item.has(entry.name)) {
                val name = entry.value
                val value = item.getString(entry.name)
                var bean = NameValueBean(name, value)
                list.add(bean)
            }
        }
        val adapter = CommonNameValueAdapter(R.layout.adapter_cydmbinner_item, list, context)
        val itemmanager = LinearLayoutManager(context)
        itemRv.layoutManager = itemmanager
        itemRv.adapter = adapter
        helper.addOnClickListener(R.id.item_all)
    }

}
