/*
 * Parses a JSON response body into label and value rows and lists them in a dialog.
 * datas.dictionary maps field keys to display names, and datas.dictionaryValues maps the same keys
 * to values. Each dictionary key that also appears in dictionaryValues becomes one row pairing its
 * display name with its value, in the order the dictionary yields its keys.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.renrano.ytw.R
import com.renrano.ytw.home_module.adapter.CommonNameValueAdapter
import com.renrano.ytw.home_module.bean.NameValueBean

import kotlinx.android.synthetic.main.home_cydmb_dialog.*

import okhttp3.ResponseBody

import org.json.JSONObject

class CydmbDetailDialog(context: Context, var response: ResponseBody) : Dialog(context, R.style.CustomDialog){
    lateinit private var onConfirmListener: OnConfirmClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_cydmb_dialog)
        // An OkHttp body can be read only once, so this is the single place the text is taken; a
        // missing datas, dictionary or dictionaryValues object makes getJSONObject throw
        // JSONException.
        val json = response.string()
        val jsonObject = JSONObject(json)
        // dictionary: 字段键 -> 显示名称；dictionaryValues: 字段键 -> 值
        val dictionaryObject = jsonObject.getJSONObject("datas").getJSONObject("dictionary")
        val jsonKeyNameList = ArrayList<NameValueBean>()
        dictionaryObject.keys().forEach {
            // Here name holds the field key and value holds its display name.
            jsonKeyNameList.add(NameValueBean(it, dictionaryObject.getString(it)))
        }

        val jsonNameValueList =  ArrayList<NameValueBean>()
        val dictionaryValuesObject = jsonObject.getJSONObject("datas").getJSONObject("dictionaryValues")
        jsonKeyNameList.forEach {
            // Keys missing from dictionaryValues are dropped; dictionary {a:"A", b:"B"} with
            // values {a:"1"} gives the single row ("A", "1").
            if (dictionaryValuesObject.has(it.name)){
                jsonNameValueList.add(NameValueBean(it.value, dictionaryValuesObject.getString(it.name)))
            }
        }
        val adapter = CommonNameValueAdapter(R.layout.adapter_mgqd_item, jsonNameValueList, context)
        val layoutManager = LinearLayoutManager(context)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        llClose.setOnClickListener {
            dismiss()
        }
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
}
