/*
 * Supplies ShenBaoTianZhiGuiFanBean items to rows of the given layout. convert sets no views, so
 * each row looks as the layout defines it, whichever bean it holds.
 */
package com.renrano.ytw.helper_module.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.helper_module.bean.ShenBaoTianZhiGuiFanBean

class JiaMaoChaXunAdapter(
    layoutResId: Int,
    data: List<ShenBaoTianZhiGuiFanBean>,
    private val context: Context
) :
    BaseQuickAdapter<ShenBaoTianZhiGuiFanBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ShenBaoTianZhiGuiFanBean) {

    }

}
