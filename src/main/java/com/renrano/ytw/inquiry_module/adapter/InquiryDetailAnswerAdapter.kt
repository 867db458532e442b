/*
 * Binds each AnswerBean in the answer list of an inquiry's detail view. The subject comes from the
 * shared detailBean, so every row shows the same subject prefixed with "ER：". Each answer's own
 * time, expert name and HTML content are rendered per row, with the content loaded into a WebView.
 */
package com.renrano.ytw.inquiry_module.adapter

import android.content.Context
import android.webkit.WebView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.inquiry_module.bean.AnswerBean
import com.renrano.ytw.inquiry_module.bean.InquiryDetailBean

/**
 *  咨询详情--解答内容
 */
class InquiryDetailAnswerAdapter : BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    /**
     * Read for every row through detailBean.datas.data.subject; replacing it only changes rows
     * that are bound again.
     */
    var detailBean: InquiryDetailBean
    var context: Context

    constructor(layoutResId: Int, detailBean: InquiryDetailBean, data: MutableList<AnswerBean>, context: Context) : super(layoutResId, data) {
        this.detailBean = detailBean
        this.context = context
    }

    override fun convert(helper: BaseViewHolder, item: AnswerBean) {

        /**
         *  ER
         */
        helper.setText(R.id.tv_subject, "ER：" + detailBean.datas.data.subject)

        /**
         *  时间
         */
        helper.setText(R.id.tv_creationDate, TimeUtils.millis2String(item.creationDate))

        /**
         *  解答详情
         */
        val webview = helper.getView<WebView>(R.id.web)
        webview.setVerticalScrollBarEnabled(false) //去除滚动条

        // content is loaded as an HTML string with a null base URL, so relative paths inside it
        // have no site to resolve against.
        webview.loadDataWithBaseURL(null, item.content, "text/html", "utf-8", null)

        /**
         *  解答专家
         */
        helper.setText(R.id.tv_expertsName, "解答专家：" + item.expertsName)
    }
}
