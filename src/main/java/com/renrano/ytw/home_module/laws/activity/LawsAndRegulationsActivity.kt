/*
 * Shows a paged, searchable list of laws and regulations with a filter drawer. initData first
 * loads the filter categories into sxList and gives each one an empty selection list in map, then
 * asks for the first page. getData sends the keyword, every selection list in map, a limit of 10
 * and the current page, and appends the reply to tempListData and splitKeyWordList, the same list
 * objects LawsRegulationsAdapter displays. Searching, applying the filter and pulling to refresh
 * all clear both lists and reset page to 1 before calling getData; load-more only advances page,
 * so results accumulate.
 */
package com.renrano.ytw.home_module.laws.activity

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.fragment.HelperActivity
import com.renrano.ytw.home_module.adapter.CommonSxBigAdapter456
import com.renrano.ytw.home_module.bean.LawsAndRegulationData
import com.renrano.ytw.home_module.bean.LawsAndRegulationsBean
import com.renrano.ytw.home_module.bean.sxbean.Data
import com.renrano.ytw.home_module.bean.sxbean.SxBean
import com.renrano.ytw.home_module.laws.adapter.LawsRegulationsAdapter
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LawsAndRegulationsActivity : BaseActivity() {
    lateinit var commonSxBigAdapter456: CommonSxBigAdapter456
    lateinit var lawsRegulationsAdapter: LawsRegulationsAdapter
    /**
     * Maps each category's commitParamName to its selected values; the same instance is handed to
     * CommonSxBigAdapter456, and getData sends whatever each list holds.
     */
    var map = HashMap<String, ArrayList<String>>()
    /**
     * Rows of all pages loaded so far; the adapter shows this very list, so it is cleared and
     * appended in place, never reassigned.
     */
    var tempListData: ArrayList<LawsAndRegulationData> = arrayListOf()
    /**
     * Highlight words from the server; each page's splitKeyword is appended, so a word may occur
     * more than once.
     */
    var splitKeyWordList: ArrayList<String> = arrayListOf()
    var sxList = arrayListOf<Data>()
    /**
     * 1-based page to request next: reset to 1 on a new search, filter or refresh, raised by
     * load-more and lowered again when a load-more fails.
     */
    var page = 1
    override fun getLayoutId(): Int {

        return R.layout.home_item_common_layout
    }

    override fun initToolbar() {
        var tvTitle: TextView
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "法律法规"
        var tv: TextView
        tv = findViewById(R.id.tv_zs)
        tv.setOnClickListener {
            var intent = Intent(this, HelperActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initView() {
        setToolbarGone()
        var llBack: LinearLayout
        llBack = findViewById(R.id.llBack)
        llBack.setOnClickListener {
            finish()
        }
        var imageClose: ImageView
        imageClose = findViewById(R.id.ivClose)
        imageClose.setOnClickListener {
            var drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
            drawerLayout.closeDrawer(Gravity.END)
        }
        var etSearch: EditText
        etSearch = findViewById(R.id.etSearch)
        etSearch.setOnEditorActionListener { textView, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(this)
                //从第一页重新搜索
                tempListData.clear()
                splitKeyWordList.clear()
                page = 1
                getData(etSearch.text.toString())
            }
            // Returning false leaves the action unhandled, so the editor's default handling still
            // runs.
            false
        }
        var tvSx: TextView
        tvSx = findViewById(R.id.tvSx)
        // Applying the filter resets the list exactly like a new search, using the current search
        // text, then closes the drawer.
        tvSx.setOnClickListener {
            tempListData.clear()
            splitKeyWordList.clear()
            page = 1
            getData(etSearch.text.toString())
            var drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
            drawerLayout.closeDrawer(Gravity.END)
        }
        var ivSearch: ImageView
        ivSearch = findViewById(R.id.ivSearch)
        ivSearch.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            tempListData.clear()
            splitKeyWordList.clear()
            page = 1
            getData(etSearch.text.toString())
        }
        lawsRegulationsAdapter =
            LawsRegulationsAdapter(R.layout.adapter_flfg_item, splitKeyWordList, tempListData, this)
        var linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv).adapter = lawsRegulationsAdapter


        commonSxBigAdapter456 =
            CommonSxBigAdapter456(R.layout.adapter_sxbigadapter_item, sxList, map, this)
        var linearLayoutManager1 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvBig).layoutManager = linearLayoutManager1
        findViewById<RecyclerView>(R.id.rvBig).adapter = commonSxBigAdapter456
        // Tapping a category flips smallIsGone to expand or collapse its options; the whole list
        // is redrawn.
        commonSxBigAdapter456.setOnItemClickListener { adapter, view, position ->
            sxList[position].smallIsGone = !sxList[position].smallIsGone
            commonSxBigAdapter456.notifyDataSetChanged()
        }
        var refresh: SmartRefreshLayout
        refresh = findViewById(R.id.refresh)
        setMaterialHeader(refresh)
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener { layout ->
            KeyboardUtils.hideSoftInput(this)
            page = 1
            tempListData.clear()
            splitKeyWordList.clear()
            getData(etSearch.text.toString())
        }
        // Load-more keeps the lists and asks for the next page with the current text, e.g. page 2
        // becomes 3.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadmoreListener { layout ->
            page++
            getData(etSearch.text.toString())
        }
        var ivSx: ImageView
        ivSx = findViewById(R.id.ivSx)
        ivSx.setOnClickListener {
            var drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
            drawerLayout.openDrawer(Gravity.END)
        }
    }

    override fun initData() {
        RetrofitManager.getApi()!!.laws
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<SxBean>() {
                override fun onSuccess(response: SxBean?) {
                    if (response!!.resp_code == 200) {
                        sxList.addAll(response.datas)
                        commonSxBigAdapter456.notifyDataSetChanged()
                        for (i in response.datas) {
                            // Each category starts with an empty selection; if two share a
                            // commitParamName, the later one replaces the earlier entry.
                            map.put(i.dictionary.commitParamName, arrayListOf())
                        }
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
        // This runs right after subscribing, not after the categories arrive, so the first page
        // request can go out before map has any keys.
        getData("")
    }

    /**
     * Sets the adapter's keyword first, then builds the request from map's current selections.
     */
    fun getData(keyWord: String) {
        lawsRegulationsAdapter.setKey(keyWord)
        var params = HashMap<String, Any>()

        for ((key, value) in map) {
            // Each selection list is sent as an array under its parameter name; an unselected
            // category sends an empty array.
            params.put(key, value.toArray())
        }
        params.put("keyword", keyWord)
        params.put("limit", "10")
        // limit and page are sent as strings, e.g. page 3 becomes "3".
        params.put("page", page.toString())

        RetrofitManager.getApi()!!.getFaLvFaGui(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<LawsAndRegulationsBean>() {
                override fun onSuccess(response: LawsAndRegulationsBean?) {
                    if (response!!.resp_code == 200) {
                        tempListData.addAll(response.datas.list.data)
                        splitKeyWordList.addAll(response.datas.splitKeyword)
                        // The empty view is set only when no rows have been loaded at all; an
                        // empty later page leaves earlier rows in place.
                        if (tempListData.size == 0) {
                            var emptyView = LayoutInflater.from(applicationContext)
                                .inflate(R.layout.layout_no_data, null, false)
                            lawsRegulationsAdapter.setEmptyView(emptyView)
                        }
                        lawsRegulationsAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                    // Both indicators are stopped whichever action started the request.
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                }

                // After a failed refresh or search the lists stay cleared and page stays 1, so the
                // next attempt starts over.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load-more asks for the same page again next time.
                    if (findViewById<SmartRefreshLayout>(R.id.refresh).isLoading) page--
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                }
            })
    }

}
