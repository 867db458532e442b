package com.renrano.ytw.inquiry_module.rich_editor

import android.app.Activity
import android.content.Intent

import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.mine_module.bean.codemsg.CodeMsgBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

/**
 * Supplements an inquiry marked "待补充" (MyInquiryFragment, extras "consultantId" and "content"):
 * the editor opens with the inquiry's content, the user adds to it, and "完成" submits the whole
 * content through Api.supplement ({consultantId, content}). On success it returns an Intent, on
 * which My inquiries reloads.
 */
class SupplementRichEditorActivity : RichEditorActivity() {

    override fun initToolbar() {
        setToolbarTitle("补充内容")
        setRightViewGone()
    }

    override fun initialHtml(): String {
        return intent.getStringExtra("content") ?: ""
    }

    override fun onGetHtml(html: String) {
        if (html.isBlank() || html == initialHtml()) {
            CsToastUtil.showLong("补充内容不能为空")
            return
        }
        val map = HashMap<String, Any>()
        map["consultantId"] = intent.getStringExtra("consultantId") ?: ""
        map["content"] = html
        RetrofitManager.getApi()!!.supplement(map)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<CodeMsgBean?>() {
                override fun onSuccess(response: CodeMsgBean?) {
                    if (response != null && response.resp_code == 200) {
                        CsToastUtil.showLong(response.resp_msg)
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    } else {
                        CsToastUtil.showLong(response?.resp_msg ?: "提交失败")
                    }
                }
            })
    }
}
