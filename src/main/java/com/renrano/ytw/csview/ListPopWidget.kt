package com.renrano.ytw.csview

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow

object ListPopWidget {
    /**
     * A modal drop-down of list under anchor, as wide as the anchor. The adapter keeps the list
     * itself, so callers may fill or change it later: the rows shown are those at show() time.
     */
    fun getListPopupWindow(list: List<String>, context: Context?, anchor: View): ListPopupWindow {
        val adapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, list)
        val popupWindow = object : ListPopupWindow(context) {
            override fun show() {
                adapter.notifyDataSetChanged()
                super.show()
            }
        }
        popupWindow.setAdapter(adapter)
        popupWindow.anchorView = anchor
        popupWindow.isModal = true
        return popupWindow
    }
}
