/*
 * Binds each KnowledgeCenterData to one list row: a running number, the title with the caller's
 * split keywords highlighted, and a look button that opens WebViewActivity on the item's url under
 * the extra key "url1".
 */
package com.renrano.ytw.home_module.knowledge_center.adapter

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.WebViewActivity
import com.renrano.ytw.home_module.bean.KnowledgeCenterData
import com.renrano.ytw.util.HighLightKeyWordUtil

/**
 * splitKeyWordList is held by reference, so words the owner adds to it later take effect on the
 * next bind.
 */
class KnowledgeCenterAdapter(
    layoutResId: Int, var splitKeyWordList: ArrayList<String>,
    data: List<KnowledgeCenterData>,
    val context: Context
) :
    BaseQuickAdapter<KnowledgeCenterData, BaseViewHolder>(layoutResId, data) {

    var keyWord=""
    fun setKey(keyWord:String){
        this.keyWord=keyWord
    }
    override fun convert(helper: BaseViewHolder, item: KnowledgeCenterData) {
        // Numbers are 1-based: the row at position 0 shows "1".
        helper.setText(R.id.tvNo, (helper.adapterPosition + 1).toString())
        helper.setText(
            R.id.tvContext,
            HighLightKeyWordUtil.highLightListKey(item.title, splitKeyWordList)
        )
        helper.getView<TextView>(R.id.tvLook).setOnClickListener {
            var intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url1", item.url)
            ActivityUtils.startActivity(intent)
        }
    }
}
