/*
 * Binds one export-rate JSONObject per row: three text fields, then a nested vertical list built
 * from the labels in lableDatas.baseLabel.ck. Each entry pairs a label's name with the value
 * stored under that label's key in the item.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.home_module.bean.lable.Datas
import com.renrano.ytw.util.StrEmptyUtil
import org.json.JSONObject

class ChuKouInnerAdapter(layoutResId: Int, data: List<JSONObject>, var lableDatas: Datas, val context: Context) :
    BaseQuickAdapter<JSONObject, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: JSONObject) {

        // org.json getString throws JSONException when a key is absent, so every item must contain
        // kzbm, kzmc and bz.
        helper.setText(R.id.tv_kzbm, StrEmptyUtil.isEmpty(item.getString("kzbm")))
        helper.setText(R.id.tv_kzmc, StrEmptyUtil.isEmpty(item.getString("kzmc")))
        helper.setText(R.id.tv_bz, StrEmptyUtil.isEmpty(item.getString("bz")))

        val mList = ArrayList<NameValueBean>()
        // Entries keep the label list's order. Each label key must map to an object that has a
        // value field, or the lookup throws.
        for (ck in lableDatas.baseLabel.ck) {
            val value = item.getJSONObject(ck.key).getString("value")
            mList.add(NameValueBean(ck.name, value))
        }
        val shuiZeShuiLvItemAdapter = ShuiZeShuiLvItemAdapter(R.layout.adapter_szslia_layout, mList)
        val rvCk = helper.getView<RecyclerView>(R.id.rvCk)
        rvCk.layoutManager = LinearLayoutManager(context)
        rvCk.adapter = shuiZeShuiLvItemAdapter
    }
}
