/*
 * Shows a searchable, paged list of rows fetched from the server, with a side drawer of list
 * categories that narrows the search. initData loads the category tree into sxList once. Picking a
 * child category stores its listCode, listType, index, column definitions and hasHsCode, then
 * reloads the list. A new search, a pull-to-refresh or a category change clears mgqdLiList and
 * splitKeyWordList and sets page to 1 before calling getData, while load-more only increments
 * page, so getData appends. Tapping a row goes to getDetail, which either shows the row's detail
 * in a dialog or opens QueryTaxuRlesActivity with the row's hs_code.
 */
package com.renrano.ytw.home_module.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.MaoGuanQingDanDetailDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.adapter.MaoGuanQingDanAdapter
import com.renrano.ytw.home_module.adapter.MgqdSxBigAdapter3
import com.renrano.ytw.home_module.bean.TradeManagementListScreenBean
import com.renrano.ytw.home_module.bean.TradeManagementListScreenChildren
import com.renrano.ytw.home_module.bean.TradeManagementListScreenData
import com.renrano.ytw.home_module.bean.TradeManagementListScreenDataX
import com.renrano.ytw.home_module.bean.mgqddetail.MaoGuanQingDanDetail
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_mgqd_layout.*
import okhttp3.ResponseBody
import org.json.JSONObject

class TradeControlActivity : BaseActivity() {
    /**
     * Raw row objects from every loaded page, in server order. The list adapter holds this same
     * instance, so it is cleared and filled in place and never replaced.
     */
    var mgqdLiList = ArrayList<JSONObject>()
    /**
     * Keyword fragments returned with each page. They are also shared with the adapter and kept
     * across pages until the next reset.
     */
    var splitKeyWordList = ArrayList<String>()
    /**
     * Category tree shown in the drawer, filled once by initData.
     */
    var sxList = ArrayList<TradeManagementListScreenData>()
    lateinit var maoGuanQingDanAdapter: MaoGuanQingDanAdapter
    /**
     * One-based page number, sent as a string together with the fixed page size "10".
     */
    var page = 1
    /**
     * Stays empty until a category is picked, and while it is empty getData sends an empty year.
     */
    var listCode = ""
    lateinit var mgqdSxBigAdapter3: MgqdSxBigAdapter3
    /**
     * Column definitions of the selected category. The adapter holds this instance, so it is
     * refilled in place.
     */
    var listDataX = java.util.ArrayList<TradeManagementListScreenDataX>()
    /**
     * Chooses the branch in getDetail. Rows do nothing when tapped if this is neither "1" nor "2".
     */
    var listType = "1"
    /**
     * Only read when listType is "2": the value "bd_tariff" makes row taps open the query screen
     * instead of a detail dialog.
     */
    var index: String? = null
    /**
     * Passed to the adapter constructor as a plain value, so later changes must also be copied
     * into the adapter's field, as click does.
     */
    var hasHsCode = 0;
    override fun getLayoutId(): Int {
        return R.layout.activity_mgqd_layout
    }

    override fun initView() {
        setToolbarGone()

        llBack.setOnClickListener {
            finish()
        }
        ivSx.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.END)
        }
        ivClose.setOnClickListener {
            drawerLayout.closeDrawer(GravityCompat.END)
        }
        tvSx.setVisibility(View.INVISIBLE)

        ivSearch.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)

            // Clearing before the request keeps results of an earlier search from being mixed with
            // the new ones.
            mgqdLiList.clear()
            splitKeyWordList.clear()
            page = 1
            getData(etSearch.getText().toString())
        }
        etSearch.setOnEditorActionListener { v, actionId, event -> //判断是否是我们要监听的软键盘
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //收起软键盘
                KeyboardUtils.hideSoftInput(this)

                mgqdLiList.clear()
                splitKeyWordList.clear()
                page = 1
                getData(etSearch.getText().toString())
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after the search.
            false
        }
        // The adapter gets the same list instances this class mutates, so filling the lists and
        // calling notifyDataSetChanged is how the rows update.
        maoGuanQingDanAdapter =
                MaoGuanQingDanAdapter(
                        R.layout.adapter_mgqd_rv,
                        splitKeyWordList,
                        listDataX,
                        mgqdLiList, this,hasHsCode)
        maoGuanQingDanAdapter.setOnItemClickListener { adapter, view, position ->
            val jsonObject = mgqdLiList.get(position)
            getDetail(jsonObject, this)
        }

        val linearLayoutManager = LinearLayoutManager(this)

        rv.setLayoutManager(linearLayoutManager)
        rv.setAdapter(maoGuanQingDanAdapter)
        mgqdSxBigAdapter3 =
                MgqdSxBigAdapter3(
                        R.layout.adapter_sxbigadapter_item,
                        sxList,
                        this,
                        object : MgqdSxBigAdapter3.SelectInterFace {
                            override fun click(item: TradeManagementListScreenChildren) {

                                // The adapter's hasHsCode is set before the lists are reset and
                                // reloaded, so the new rows are drawn with the new category's
                                // setting. The current search text is kept, and the drawer closes
                                // only after the request starts.
                                listCode = item.listCode
                                listDataX.clear()
                                listDataX.addAll(item.defines.datas)
                                listType = item.listType
                                index = item.otherDefines.index
                                hasHsCode = item.defines.hasHsCode
                                maoGuanQingDanAdapter.hasHsCode = hasHsCode
                                mgqdLiList.clear()
                                splitKeyWordList.clear()
                                page = 1
                                getData(etSearch.getText().toString())
                                drawerLayout.closeDrawer(GravityCompat.END)

                            }

                        })

        val linearLayoutManager1 = LinearLayoutManager(this)
        rvBig.setLayoutManager(linearLayoutManager1)
        rvBig.adapter = mgqdSxBigAdapter3
        setMaterialHeader(refresh)
        refresh.setOnRefreshListener {
            KeyboardUtils.hideSoftInput(this)

            // Pull-to-refresh resets exactly as a new search does, reloading page 1 with the
            // current text.
            page = 1
            mgqdLiList.clear()
            splitKeyWordList.clear()
            getData(etSearch.text.toString())
        }
        refresh.setOnLoadmoreListener {
            // page is raised without clearing, so the next page is appended. After two load-mores,
            // page is 3 and mgqdLiList holds up to 30 rows.
            page++
            getData(etSearch.text.toString())
        }
    }

    override fun initToolbar() {

    }

    override fun initData() {
        // On resp_code 200 the categories are appended to sxList and the drawer list is redrawn.
        // Otherwise resp_msg is toasted. The loading indicator covers the request.
        RetrofitManager.getApi()?.getBdtariffListTrees()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<TradeManagementListScreenBean>() {
                override fun onSuccess(response: TradeManagementListScreenBean?) {
                    if (response!!.resp_code == 200) {
                        sxList.addAll(response.datas)
                        mgqdSxBigAdapter3.notifyDataSetChanged()

                    } else {
                        CsToastUtil.showLong(response.resp_msg)

                    }

                }
            })


    }

    fun getData(keyWord: String) {
        // The adapter receives the keyword before the request is made, whatever the response turns
        // out to be.
        maoGuanQingDanAdapter.setKey(keyWord)
        // The year comes from the stored "time_year" preference and is sent only once a category
        // has set listCode.
        val year = SPUtils.getInstance().getString("time_year")
        var requestYear = ""
        if (!TextUtils.isEmpty(listCode)) {
            requestYear = year
        }

        RetrofitManager.getApi()?.getBdtariffList(page.toString(), "10", keyWord, requestYear, listCode)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }.subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(result: ResponseBody?) {

                    // The body is read once as a string and walked by hand as JSON rather than
                    // mapped to a bean.
                    val resultJson = result?.string()

                    val jsonObject = JSONObject(resultJson)
                    if (jsonObject.getInt("resp_code") == 200) {

                        // Rows are taken from datas.list.data and appended in order. For example,
                        // a page of 10 on page 2 brings mgqdLiList to 20.
                        val listObject = jsonObject.getJSONObject("datas").getJSONObject("list")

                        val array = listObject.getJSONArray("data")

                        for (i in 0..array.length() - 1) {
                            mgqdLiList.add(array.get(i) as JSONObject)
                        }

                        // The fragments from each page are appended as well, so repeated fragments
                        // from several pages all stay in the list.
                        val splitKeyword = jsonObject.getJSONObject("datas").getJSONArray("splitKeyword")

                        for (i in 0..splitKeyword.length() - 1) {
                            splitKeyWordList.add(splitKeyword.get(i) as String)

                        }
                        // The empty view is set only when no rows have been collected at all,
                        // including earlier pages.
                        if (mgqdLiList.size == 0) {

                            val inflate =
                                LayoutInflater.from(applicationContext).inflate(
                                    R.layout.layout_no_data,
                                    null,
                                    false
                                )
                            maoGuanQingDanAdapter.setEmptyView(inflate)
                        }
                        maoGuanQingDanAdapter.notifyDataSetChanged()

                    } else {
                        CsToastUtil.showLong(jsonObject.getString("resp_msg"))
                    }
                    // Both the refresh and the load-more indicators are ended here, whichever one
                    // started the request and whether or not resp_code was 200.
                    refresh.finishLoadmore()
                    refresh.finishRefresh()
                }

            })
    }

    /**
     * Type "1", and type "2" with any index other than "bd_tariff", fetch the row's detail by its
     * listId and show it in a dialog when resp_code is 200, or toast resp_msg otherwise. Type "2"
     * with index "bd_tariff" makes no request and opens the query screen with the row's hs_code.
     * Any other type does nothing.
     */
    fun getDetail(jsonObject: JSONObject, context: Context) {
        if ("1" == listType) {
            // listId is appended to the detail path, so each row needs this field.
            val listId = jsonObject.getString("listId")

            RetrofitManager.getApi()?.getMaoGuanQingDanDetail(
                "app",
                "https://api.example/api-service/bdtarifflist/findById/" + listId
            )!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe(object : DefaultObserver<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody?) {
                        // The same body is parsed twice: into the bean, which gives resp_code and
                        // the typed fields, and into a JSONObject that is also passed to the
                        // dialog.
                        val resultJson = response!!.string()
                        val responseJson = JSONObject(resultJson)
                        val maoGuanQingDanDetail =
                            Gson().fromJson(resultJson, MaoGuanQingDanDetail::class.java)
                        if ((maoGuanQingDanDetail.resp_code == 200)) {
                            val maoGuanQingDanDetailDialog = MaoGuanQingDanDetailDialog(
                                context, maoGuanQingDanDetail, responseJson
                            )

                            // The dialog was built just above, so it is shown on every successful
                            // response.
                            if (maoGuanQingDanDetailDialog.isShowing == false) {
                                maoGuanQingDanDetailDialog.show()
                            }
                        } else {
                            CsToastUtil.showLong(maoGuanQingDanDetail.resp_msg)

                        }

                    }
                })

        } else if ("2" == listType) {
            // This branch makes the same detail request and shows the same dialog as listType "1".
            if (index == null || !"bd_tariff".equals(index)) {
                val listId = jsonObject.getString("listId")

                RetrofitManager.getApi()?.getMaoGuanQingDanDetail(
                    "app",
                    "https://api.example/api-service/bdtarifflist/findById/" + listId
                )!!
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { showLoading() }
                    .doFinally { hideLoading() }
                    .subscribe(object : DefaultObserver<ResponseBody>() {
                        override fun onSuccess(response: ResponseBody?) {
                            val resultJson = response!!.string()
                            val responseJson = JSONObject(resultJson)
                            val maoGuanQingDanDetail =
                                Gson().fromJson(resultJson, MaoGuanQingDanDetail::class.java)
                            if ((maoGuanQingDanDetail.resp_code == 200)) {

                                val maoGuanQingDanDetailDialog = MaoGuanQingDanDetailDialog(
                                    context, maoGuanQingDanDetail, responseJson
                                )

                                if (maoGuanQingDanDetailDialog.isShowing == false) {
                                    maoGuanQingDanDetailDialog.show()
                                }
                            } else {
                                CsToastUtil.showLong(maoGuanQingDanDetail.resp_msg)
                            }

                        }
                    })
            } else {
                // For "bd_tariff" rows the code is read from the row's nested contents object
                // rather than fetched from the server.
                val jsonObject = jsonObject.getJSONObject("contents")
                if (jsonObject != null) {
                    val key = jsonObject.getString("hs_code")
                    // An empty hs_code means the tap does nothing. Otherwise the code is passed to
                    // the query screen as the "keyword" extra.
                    if (!TextUtils.isEmpty(key)) {
                        val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                        intent.putExtra("keyword", key)
                        context.startActivity(intent)
                    }

                }

            }
        }
    }
}
