/*
 * Binds each purchasable package to a row showing its name, its discounted yearly price and its
 * description. A selected or unselected icon is chosen from isCheck, and taps on llAll reach the
 * adapter's child-click listener.
 */
package com.renrano.ytw.mine_module.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.mine_module.bean.paybean.PayData

class PayAdapter(layoutResId: Int,data:MutableList<PayData>,var context: Context):BaseQuickAdapter<PayData, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: PayData) {
        helper.setText(R.id.tvPackageName,item.packageName)
        // The shown price is cost multiplied by discount, so a discount of 1 shows the full cost.
        val price = item.cost * item.discount
        helper.setText(R.id.tvCost,price.toString() + " / 年")
        helper.setText(R.id.tvDescription,item.description)
        val view = helper.getView<ImageView>(R.id.iv)
        if (item.isCheck){
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_select))
        }else{
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_unselect))
        }
        helper.addOnClickListener(R.id.llAll)

    }

}
