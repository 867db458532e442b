/*
 * Lists the user's submitted feature requests and opens one in a WebViewDialog when it is tapped.
 * dataList is shared with DemandAdapter. onResume empties it and refills it from the server each
 * time the screen comes to the foreground, so a request just posted from CreateDemandActivity
 * shows up. Tapping a row reads that row's suggestionsId and fetches its detail, whose subject and
 * HTML content fill the dialog.
 */
package com.renrano.ytw.home_module.activity

import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.WebViewDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.adapter.DemandAdapter
import com.renrano.ytw.home_module.bean.demandbean.DemandBean
import com.renrano.ytw.home_module.bean.demandbean.DemandData
import com.renrano.ytw.home_module.bean.demanddetail.DemandDetailBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_message_layout.*

import java.util.ArrayList

class DemandActivity : BaseActivity() {
    /**
     * Assigned in initView. The onResume callback calls it, so it must exist before any list
     * response arrives.
     */
    lateinit var demandAdapter: DemandAdapter
    var dataList = ArrayList<DemandData>()
    override fun initToolbar() {
        setToolbarTitle("我想要")
    }

    override fun getLayoutId() = R.layout.activity_message_layout

    override fun initView() {
        // The adapter gets this same list object, so changing dataList and then calling
        // notifyDataSetChanged updates the rows.
        demandAdapter = DemandAdapter(R.layout.adapter_demand_layout, dataList)
        demandAdapter.setOnItemClickListener { adapter, view, position ->
            getDetail(dataList[position].suggestionsId)
        }
        val manager = LinearLayoutManager(this)
        rv.adapter = demandAdapter
        rv.layoutManager = manager
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Cleared before reloading so that returning to the screen does not duplicate rows. The
        // cleared list is only redrawn once a successful response calls notifyDataSetChanged.
        dataList.clear()
        RetrofitManager.getApi()?.bdsuggestionsList()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<DemandBean?>() {
                override fun onSuccess(response: DemandBean?) {
                    if (response != null && response.resp_code == 200) {
                        dataList.addAll(response.datas.data)
                        // The "no data" view is attached only when the server returns zero items;
                        // with one or more items the rows are shown as usual.
                        if (dataList.size == 0) {
                            var inflate = LayoutInflater.from(applicationContext).inflate(R.layout.layout_no_data, null, false)
                            demandAdapter.setEmptyView(inflate)
                        }
                        demandAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }
            })
    }

    fun getDetail(suggestionsId: String) {
        // The detail request takes a full URL formed by appending the id to a fixed path, instead
        // of a path parameter.
        RetrofitManager.getApi()?.bdsuggestionsDetail("https://api.example/api-app/bdsuggestions/findDetailById/" + suggestionsId)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<DemandDetailBean?>() {
                override fun onSuccess(response: DemandDetailBean?) {
                    if (response != null && response.resp_code == 200) {
                        var datas = response.datas
                        var webViewDialog = WebViewDialog(this@DemandActivity, datas.subject, datas.content)
                        // The dialog is created fresh on each tap, so this check passes every time
                        // and the dialog is shown.
                        if (!webViewDialog.isShowing) {
                            webViewDialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }
            })
    }

}
