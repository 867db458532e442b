/*
 * Lets the user write a feature request: a subject typed into etContent and an HTML body edited in
 * RichEditorActivity, which is previewed in webView. The html field carries the body between
 * screens: llMore sends it to the editor, onActivityResult stores and renders what comes back, and
 * push() posts subject and html together. When the server answers with code 200, the user is taken
 * to DemandActivity and this screen finishes.
 */
package com.renrano.ytw.home_module.activity

import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.inquiry_module.rich_editor.RichEditorActivity
import com.renrano.ytw.mine_module.bean.codemsg.CodeMsgBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_createdemand_layout.*

import java.util.HashMap

class CreateDemandActivity : BaseActivity() {
    /**
     * Starts empty, so posting before the editor has ever returned sends an empty body. It is also
     * passed back to the editor, so editing resumes from the last result.
     */
    var html: String = ""
    override fun initToolbar() {
        setToolbarTitle("想要的新功能")
    }

    override fun getLayoutId() = R.layout.activity_createdemand_layout

    override fun initView() {
        val create = getCreate()
        create.visibility = View.VISIBLE
        create.text = "想要列表"
        create.setOnClickListener {
            ActivityUtils.startActivity(DemandActivity::class.java)
        }
        llMore.setOnClickListener {
            var intent = Intent(this, RichEditorActivity::class.java)
            intent.putExtra("html", html)
            // onActivityResult does not check this request code; any returned Intent replaces
            // html.
            startActivityForResult(intent, 200)
        }
        tvPush.setOnClickListener {
            push()
        }
    }

    // The rich editor hands back the edited HTML under "html"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            html = data.getStringExtra("html")
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }
    }

    override fun initData() {

    }

    /**
     * Sends the current subject and HTML body as a form map. The request runs on a new thread and
     * results arrive on the main thread. The loading indicator appears on subscribe, and doFinally
     * hides it after either success or error.
     */
    fun push() {
        var map = HashMap<String, String?>()
        map.put("subject", etContent.text.toString())
        map.put("content", html)
        RetrofitManager.getApi()?.bdsuggestionsSave(map)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<CodeMsgBean?>() {
                override fun onSuccess(response: CodeMsgBean?) {
                    // resp_code is the server's own status field, separate from the HTTP status.
                    // Only 200 counts as saved; any other value just shows resp_msg and keeps the
                    // screen open.
                    if (response != null && response.resp_code == 200) {
                        CsToastUtil.showLong(response.resp_msg)
                        ActivityUtils.startActivity(DemandActivity::class.java)
                        finish()
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }
            })
    }
}
