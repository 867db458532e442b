/*
 * Binds NameValueBean rows as a plain name beside a value highlighted against the keyWord set
 * through setKey.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.util.HighLightKeyWordUtil

class CommonNameValueAdapter(layoutResId: Int, data: ArrayList<NameValueBean>, val context: Context) :
    BaseQuickAdapter<NameValueBean, BaseViewHolder>(layoutResId, data) {

    var keyWord: String = ""
    /**
     * The new key is used only when rows are next bound, so rows already on screen keep their old
     * highlighting until the adapter is refreshed.
     */
    fun setKey(keyWord:String){
        this.keyWord = keyWord
    }
    override fun convert(helper: BaseViewHolder, item: NameValueBean) {
        helper.setText(R.id.tvName,item.name)
        helper.setText(R.id.tvValue,HighLightKeyWordUtil.highLight(item.value,keyWord))
    }
}
