package com.renrano.ytw.helper_module.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.helper_module.bean.jkskbean.JinKouShuiKuanBean

class JinKouShuiKuanMoNiAdapter(
    layoutResId: Int,
    data: List<JinKouShuiKuanBean>
) :
    BaseQuickAdapter<JinKouShuiKuanBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: JinKouShuiKuanBean) {
        helper.setText(R.id.tvHsCodeValue, item.hsCode)
        // setGone's flag means visible, so passing false hides llYcg when yuanChanGuo is null or
        // empty, and true shows it again on a reused row.
        if (TextUtils.isEmpty(item.yuanChanGuo)){
            helper.setGone(R.id.llYcg,false)
        }else{
            helper.setGone(R.id.llYcg,true)
        }
        helper.setText(R.id.tvYcgValue, item.yuanChanGuo)
        helper.setText(R.id.tvDanJiaValue, item.chengJiaoDanJia)
        helper.setText(R.id.tvShuLiangValue, item.chengJiaoShuLiang)
        helper.setText(R.id.tvTotalValue, item.jinKouShuiZongE)
        // tvDelete clicks go to the adapter's item-child click listener for this row.
        helper.addOnClickListener(R.id.tvDelete)
    }
}
