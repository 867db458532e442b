/*
 * Binds each ClassifiedPrecedentsData row by passing its goodsName and elements through
 * StrEmptyUtil.isEmpty and then HighLightKeyWordUtil.highLightListKey with the shared
 * splitKeyWordList, so both text views show the keywords highlighted.
 */
package com.renrano.ytw.home_module.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.ClassifiedPrecedentsData
import com.renrano.ytw.util.HighLightKeyWordUtil
import com.renrano.ytw.util.StrEmptyUtil

class ClassifiedPrecedentsDetailAdapter(
    layoutResId: Int,
    var splitKeyWordList: ArrayList<String>,
    data: ArrayList<ClassifiedPrecedentsData>
) :
    BaseQuickAdapter<ClassifiedPrecedentsData, BaseViewHolder>(layoutResId, data) {

    /**
     * splitKeyWordList is read at bind time, so replacing it only affects rows bound afterwards.
     */
    override fun convert(helper: BaseViewHolder, item: ClassifiedPrecedentsData) {
        helper.getView<TextView>(R.id.tv_goods_name).text =
            HighLightKeyWordUtil.highLightListKey(StrEmptyUtil.isEmpty(item.goodsName), splitKeyWordList)
        helper.getView<TextView>(R.id.tv_elements).text =
            HighLightKeyWordUtil.highLightListKey(StrEmptyUtil.isEmpty(item.elements), splitKeyWordList)
    }
}
