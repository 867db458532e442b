/*
 * Binds one QueryGeneralData per row. The HS code and the Chinese and English goods names each go
 * through HighLightKeyWordUtil.highLightListKey with splitKeyWordList. Taps on tvHscode and tvLook
 * go to the adapter's child-click listener.
 */
package com.renrano.ytw.home_module.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.QueryGeneralData
import com.renrano.ytw.util.HighLightKeyWordUtil

class BenGuoZiMuZhuShiAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>, data: List<QueryGeneralData>) :
        BaseQuickAdapter<QueryGeneralData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: QueryGeneralData) {
        // The first title is hidden for every row; tvLook shows and opens the note.
        helper.setGone(R.id.tvTitle,false)
        helper.setText(R.id.tvTitle2,"商品英文名称")

        // Null or empty fields show a blank string and skip the highlighter; both name fields
        // below use the same guard.
        helper.setText(R.id.tvHscode, if (TextUtils.isEmpty(item.hsCode)) "" else HighLightKeyWordUtil.highLightListKey(item.hsCode,splitKeyWordList))
        helper.addOnClickListener(R.id.tvHscode)

        helper.setText(R.id.tvHsname, if (TextUtils.isEmpty(item.goodsNameCn)) "" else HighLightKeyWordUtil.highLightListKey(item.goodsNameCn,splitKeyWordList))
        helper.setText(R.id.tvCname, if (TextUtils.isEmpty(item.goodsNameEn)) "" else HighLightKeyWordUtil.highLightListKey(item.goodsNameEn,splitKeyWordList))

        helper.addOnClickListener(R.id.tvLook)
    }
}
