/*
 * Shows a list of messages fetched once from the server and, when one is tapped, fetches that
 * message's detail and opens its content in an HTML dialog. The adapter is built over dataList,
 * the same list object the list callback later fills, so new rows appear only after
 * notifyDataSetChanged. Both requests run off the main thread and deliver their results on the
 * main thread. The detail request also shows a loading indicator from subscription until the
 * stream ends.
 */
package com.renrano.ytw.home_module.activity

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.adapter.MessageAdapter
import com.renrano.ytw.home_module.bean.messagedetail.MessageDetailBean
import com.renrano.ytw.home_module.bean.messagelist.Data
import com.renrano.ytw.home_module.bean.messagelist.MessageListBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_message_layout.*

class MessageActivity : BaseActivity() {
    lateinit var messageAdapter: MessageAdapter
    // The adapter keeps this reference, so the list has to be changed in place and not reassigned,
    // or the adapter would keep drawing the old list.
    var dataList = ArrayList<Data>()
    override fun initToolbar() {
        setToolbarTitle("消息")
    }

    override fun initView() {
        messageAdapter = MessageAdapter(R.layout.adapter_message_item, dataList)
        messageAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // Position i indexes dataList directly, which matches the item the adapter drew at
                // that row.
                getMessageDetail(dataList.get(i).messageId)
            }

        }
        val layoutManager = LinearLayoutManager(this)
        rv.adapter = messageAdapter
        rv.layoutManager = layoutManager

    }

    override fun initData() {
        RetrofitManager.getApi()?.saMessagesList()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<MessageListBean>() {
                override fun onSuccess(response: MessageListBean?) {
                    if (response!!.resp_code == 200) {
                        dataList.addAll(response.datas.data)
                        // The empty view is set only when the server returned no items; with, say,
                        // 3 items the list just shows them.
                        if (dataList.size == 0) {
                            val inflate = LayoutInflater.from(applicationContext).inflate(R.layout.layout_no_data, null, false)
                            messageAdapter.setEmptyView(inflate)
                        }
                        messageAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }

                }

            })
    }

    fun getMessageDetail(messageId: String) {
        // The message id is appended as the last path segment of a full URL, so each tap builds
        // its own request address.
        RetrofitManager.getApi()?.messageDetail("https://api.portal-host.example/api-app/samessages/findById/$messageId")!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer {
                showLoading()
            })
            .doFinally({
                hideLoading()
            })
            .subscribe(object : DefaultObserver<MessageDetailBean>() {


                override fun onSuccess(response: MessageDetailBean?) {
                    if (response != null && response.resp_code == 200) {
                        var datas = response.datas
                        var htmlDialog = HtmlDialog(this@MessageActivity, "消息详情", datas!!.content)
                        // A new dialog is created on every tap, so this check only looks at that
                        // fresh instance.
                        if (!htmlDialog.isShowing)
                            htmlDialog.show()
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }

            })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_layout
    }
}
