/*
 * Shows each diagnosis detail as a goods name and its elements. Both strings go through
 * StrEmptyUtil.isEmpty and are then highlighted for the single keyword given at construction.
 */
package com.renrano.ytw.home_module.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.ClassifiedDiagnosisDetailData
import com.renrano.ytw.util.HighLightKeyWordUtil
import com.renrano.ytw.util.StrEmptyUtil

class ClassifiedDiagnosisDetailAdapter(layoutResId: Int, var keyword: String, data: ArrayList<ClassifiedDiagnosisDetailData>) : BaseQuickAdapter<ClassifiedDiagnosisDetailData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ClassifiedDiagnosisDetailData) {
        val tvGoodsName = helper.getView<TextView>(R.id.tv_goods_name)
        val tvElements = helper.getView<TextView>(R.id.tv_elements)
        item.let {
            // The keyword is a var, so changing it only affects rows bound after the change.
            tvGoodsName.text = HighLightKeyWordUtil.highLight(StrEmptyUtil.isEmpty(item.goodsName), keyword)
            tvElements.text = HighLightKeyWordUtil.highLight(StrEmptyUtil.isEmpty(item.elements), keyword)
        }
    }
}
