/*
 * Shows a home-menu entry's serviceName and picks its icon by matching serviceKey exactly against
 * a fixed set of route strings.
 */
package com.renrano.ytw.home_module.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.homemenubean.Data

class MenuAdapter(layoutResId: Int, data: ArrayList<Data>) : BaseQuickAdapter<Data, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Data) {
        helper.setText(R.id.tv, item.serviceName)
        val iv = helper.getView<ImageView>(R.id.iv)
        val serviceKey = item.serviceKey

        // The literal is on the left, so a null serviceKey just fails each test and lands in the
        // final branch.
        if ("/case" == serviceKey) {
            iv.setBackgroundResource(R.drawable.ic_home_cfal)
        } else if ("/knowledge" == serviceKey) {
            iv.setBackgroundResource(R.drawable.ic_home_zszx)
        } else if ("/tariff" == serviceKey) {
            iv.setBackgroundResource(R.drawable.ic_home_szcx)
        } else if ("/classify" == serviceKey) {
            iv.setBackgroundResource(R.drawable.ic_home_glcx)

        } else if ("/control" == serviceKey) {
            iv.setBackgroundResource(R.drawable.ic_home_myqd)
        } else if ("/laws" == serviceKey) {
            iv.setBackgroundResource(R.drawable.ic_home_flfg)
        } else {
            // Any unmatched key, including null, reuses the "/control" icon.
            iv.setBackgroundResource(R.drawable.ic_home_myqd)
        }
    }
}
