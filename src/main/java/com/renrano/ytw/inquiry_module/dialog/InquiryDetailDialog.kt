/*
 * Shows an inquiry in a dialog, with its subject, formatted creation time and HTML content in a
 * header above a list of answer entries. onCreate builds that header, binds the list, then adds
 * the header to the adapter; the close row dismisses the dialog.
 */
package com.renrano.ytw.inquiry_module.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.renrano.ytw.R
import com.renrano.ytw.inquiry_module.adapter.InquiryDetailAnswerAdapter
import com.renrano.ytw.inquiry_module.bean.InquiryDetailBean

class InquiryDetailDialog(context: Context, var detailBean: InquiryDetailBean) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_inquiry_detail_layout)

        findViewById<LinearLayout>(R.id.ll_close).setOnClickListener { dismiss() }

        // The header is inflated against ll_all only to get its layout params; attachToRoot is
        // false, so the adapter adds it instead.
        val header = LayoutInflater.from(context).inflate(R.layout.inquiry_detail_answer_adapter_header, findViewById<LinearLayout>(R.id.ll_all), false)
        header.findViewById<TextView>(R.id.tv_subject).text = detailBean.datas.data.subject
        // creationDate is read as epoch milliseconds and formatted with the default pattern of
        // TimeUtils.
        header.findViewById<TextView>(R.id.tv_creationDate).text = TimeUtils.millis2String(detailBean.datas.data.creationDate)

        val wv = header.findViewById<WebView>(R.id.wv)
        // 隐藏竖直滚动条并加载HTML内容
        wv.isVerticalScrollBarEnabled = false
        // With a null base URL, relative links in the content have no base to resolve against.
        wv.loadDataWithBaseURL(null, detailBean.datas.data.content, "text/html", "utf-8", null)

        // The adapter gets a mutable copy of the answer list.
        val adapter = InquiryDetailAnswerAdapter(R.layout.inquiry_detail_answer_adapter_item, detailBean, detailBean.datas.list.toMutableList(), context)
        val manager = LinearLayoutManager(context)

        findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.addHeaderView(header)

    }
}
