/*
 * Binds each xdsl Data item to a row showing its name, a fixed label with its value, and three
 * label-value pairs taken from dictLabel and dictValue. Every text shown goes through
 * StrEmptyUtil.isEmpty first, and tv_Name is registered as a child click target for the adapter's
 * owner.
 */
package com.renrano.ytw.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.xdsl.Data
import com.renrano.ytw.util.StrEmptyUtil

class XdslItemAdapter(layoutResId: Int, var list: List<Data>) : BaseQuickAdapter<Data, BaseViewHolder>(layoutResId, list) {


    override fun convert(helper: BaseViewHolder, item: Data) {

        helper.setText(R.id.tv_Name, StrEmptyUtil.isEmpty(item.name))
        helper.addOnClickListener(R.id.tv_Name)
        helper.setText(R.id.tv_Tip, "协定税率(%):")
        helper.setText(R.id.tv_Value, StrEmptyUtil.isEmpty(item.value))

        // The six dictionary views are filled only when both dictLabel and dictValue exist.
        // Otherwise all six are cleared, so a recycled row never keeps the dictionary text of a
        // previous item.
        if (item.dictLabel != null && item.dictValue != null) {
            // The colon is appended after conversion, so a label name "X" shows as "X:".
            helper.setText(R.id.tv_DictLabel_Name, StrEmptyUtil.isEmpty(item.dictLabel.name) + ":")
            helper.setText(R.id.tv_DictValue_Name, StrEmptyUtil.isEmpty(item.dictValue.name))
            helper.setText(R.id.tv_DictLabel_other3Value, StrEmptyUtil.isEmpty(item.dictLabel.other3Value) + ":")
            helper.setText(R.id.tv_DictValue_other3Value, StrEmptyUtil.isEmpty(item.dictValue.other3Value))
            helper.setText(R.id.tv_DictLabel_other4Value, StrEmptyUtil.isEmpty(item.dictLabel.other4Value) + ":")
            helper.setText(R.id.tv_DictValue_other4Value, StrEmptyUtil.isEmpty(item.dictValue.other4Value))
        } else {
            helper.setText(R.id.tv_DictLabel_Name, "")
            helper.setText(R.id.tv_DictValue_Name, "")
            helper.setText(R.id.tv_DictLabel_other3Value, "")
            helper.setText(R.id.tv_DictValue_other3Value, "")
            helper.setText(R.id.tv_DictLabel_other4Value, "")
            helper.setText(R.id.tv_DictValue_other4Value, "")
        }
    }
}
