/*
 * Shows a paged, searchable list of records from the server for one serviceId, and opens a detail
 * dialog when a row is tapped. initToolbar stores serviceId from the intent, and getData later
 * reads it. Search and pull-to-refresh reset page to 1 and clear both lists. Load-more raises page
 * and keeps the lists, so the next response is appended. getData adds rows and keywords to lists
 * that the adapter holds by reference, then tells the adapter to redraw. A row tap passes that
 * row's listId to getDetail.
 */
package com.renrano.ytw.home_module.dynamic.activity

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.MaoGuanQingDanDetailDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.adapter.TradeControlDynamicAdapter
import com.renrano.ytw.home_module.bean.mgqddetail.MaoGuanQingDanDetail
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * 贸管清单动态列表
 */
class TradeControlDynamicActivity : BaseActivity() {

    /**
     * Rows shown by the adapter, which holds this same list. getData appends to it, search and
     * refresh clear it, and item clicks index into it by position.
     */
    var mgqdLiList = ArrayList<JSONObject>()
    /**
     * Keywords from the response's splitKeyword array, also handed to the adapter. Each page
     * appends to it, and only search or refresh clears it.
     */
    var splitKeyWordList = ArrayList<String>()

    lateinit var tradeControlDynamicAdapter: TradeControlDynamicAdapter
    /**
     * 1-based page number sent as a string with a fixed page size of "10". For example, after two
     * load-more gestures it is 3.
     */
    var page = 1

    /**
     * Set in initToolbar. getData throws if it runs before that assignment.
     */
    lateinit var serviceId: String

    override fun getLayoutId(): Int {
        return R.layout.activity_tcda_layout
    }

    override fun initToolbar() {
        serviceId = intent.getStringExtra("serviceId")
        val serviceName = intent.getStringExtra("serviceName")
        setToolbarTitle(serviceName)
    }

    override fun initView() {
        // Clears both lists and resets page before fetching, so the results replace the old ones
        // instead of being appended.
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            KeyboardUtils.hideSoftInput(this@TradeControlDynamicActivity)
            mgqdLiList.clear()
            splitKeyWordList.clear()
            page = 1
            val searchKeys = findViewById<EditText>(R.id.etSearch).text.toString()
            getData(searchKeys)
        }

        tradeControlDynamicAdapter =
            TradeControlDynamicAdapter(R.layout.adapter_mgqd_rv, splitKeyWordList, mgqdLiList, this@TradeControlDynamicActivity)
        // position indexes mgqdLiList directly. getString throws JSONException if that row has no
        // listId.
        tradeControlDynamicAdapter.setOnItemClickListener { adapter, view, position ->
            getDetail(mgqdLiList[position].getString("listId"), this@TradeControlDynamicActivity)
        }
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv).adapter = tradeControlDynamicAdapter

        setMaterialHeader(findViewById(R.id.refresh))
        // Does the same reset as search and keeps whatever text is in the search box.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            KeyboardUtils.hideSoftInput(this@TradeControlDynamicActivity)
            page = 1
            mgqdLiList.clear()
            splitKeyWordList.clear()
            val searchKeys = findViewById<EditText>(R.id.etSearch).text.toString()
            getData(searchKeys)
        }
        // Leaves the lists as they are, so the rows of the next page are appended to the current
        // ones.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadmoreListener {
            page += 1
            val searchKeys = findViewById<EditText>(R.id.etSearch).text.toString()
            getData(searchKeys)
        }
    }

    override fun initData() {
        getData("")
    }

    /**
     * Requests the current page filtered by keyWord and serviceId, then appends the parsed rows
     * and keywords to the shared lists.
     */
    fun getData(keyWord: String) {
        val request = RetrofitManager.getApi()
            ?.getDynamicBdtariffList(page.toString(), "10", keyWord,
                serviceId
            )!!
        // The request runs on an io thread and results arrive on the main thread. The loading
        // indicator shows on subscribe, and doFinally hides it after success, error or disposal.
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(response: ResponseBody?) {
                    var string = response?.string()
                    var jsonObject = JSONObject(string)
                    // Rows are parsed only when resp_code is 200. Any other code shows resp_msg
                    // and leaves the lists unchanged.
                    if (jsonObject.getInt("resp_code") == 200) {
                        // Expects datas.list.data and datas.splitKeyword. A missing key throws
                        // JSONException.
                        var jsonArray = jsonObject.getJSONObject("datas").getJSONObject("list")
                            .getJSONArray("data")
                        var splitKeywordJsonArray =
                            jsonObject.getJSONObject("datas").getJSONArray("splitKeyword")
                        var count = jsonArray.length()
                        for (i in 0 until count) {
                            mgqdLiList.add(jsonArray.get(i) as JSONObject)
                        }
                        var splitKeywordCount = splitKeywordJsonArray.length()
                        for (i in 0 until splitKeywordCount) {
                            splitKeyWordList.add(splitKeywordJsonArray.get(i) as String)
                        }
                        // The empty view is set only when the whole list is still empty, such as a
                        // first page that returns 0 rows.
                        if (mgqdLiList.size == 0) {
                            var view = LayoutInflater.from(applicationContext)
                                .inflate(
                                    R.layout.layout_no_data,
                                    null,
                                    false
                                )
                            tradeControlDynamicAdapter.emptyView = view
                        }
                        tradeControlDynamicAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(jsonObject.getString("resp_msg"))
                    }

                    // Both calls run no matter which gesture started the request, which ends
                    // whichever animation is active.
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                }
            })
    }

    /**
     * Fetches one record by listId and shows it in a dialog.
     */
    fun getDetail(listId: String, context:Context) {
        val api = RetrofitManager.getApi()
        api?.getMaoGuanQingDanDetail("app", "https://api.tariff.example/api-service/bdtarifflist/findById/$listId")!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(response: ResponseBody?) {
                    var string = response!!.string()
                    var jsonObject = JSONObject(string)
                    // The same body is parsed twice: once into a Gson bean and once as the raw
                    // JSONObject above. The dialog receives both.
                    var maoGuanQingDanDetail = Gson().fromJson(string, MaoGuanQingDanDetail::class.java)
                    // Each tap builds a new dialog instance.
                    var maoGuanQingDanDetailDialog = MaoGuanQingDanDetailDialog(context,maoGuanQingDanDetail,jsonObject)
                    if (!maoGuanQingDanDetailDialog.isShowing) {
                        maoGuanQingDanDetailDialog.show()
                    }
                }
            })
    }


}
