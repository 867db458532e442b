/*
 * Shows a paged, pull-to-refresh list of classification precedents fetched with
 * getBdClassification, 20 rows per page. lazyLoad holds back the first fetch until initView has
 * run, isFirstLoad is set and the page is visible. A search sets isFirstLoad, so its fetch waits
 * for the page to show. getData copies keyWord, brand and matchType into the adapter, then appends
 * the response rows and split keywords to the two lists the adapter holds. Refresh clears the
 * lists and refetches page 1, and load-more fetches the next page.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.adapter.CategorizingPrecedentsAdapter
import com.renrano.ytw.home_module.bean.CategorizingPrecedentData
import com.renrano.ytw.home_module.bean.CategorizingPrecedentsBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategorizingPrecedentsFragment : BaseFragment() {

    /**
     * The adapter holds this same list, so getData's appends show up after notifyDataSetChanged;
     * refresh and search clear it.
     */
    var categorizingPrecedentsList = ArrayList<CategorizingPrecedentData>()

    /**
     * Split keywords from each response go to the adapter and are cleared and refilled together
     * with the row list.
     */
    var splitKeyWordList = ArrayList<String>()

    /**
     * Sent as a string: reset to 1 on refresh or search, raised by load-more, lowered after a
     * failed load-more.
     */
    var page = 1

    /**
     * Sent as the query and copied to the adapter on every fetch, so callers set it before
     * lazyLoad(true).
     */
    var keyWord = ""

    var brand = ""

    /**
     * 归类检索-归类先例
     */
    lateinit var categorizingPrecedentsAdapter: CategorizingPrecedentsAdapter

    /**
     * 是否初始化完视图
     */
    private var hasViewCreated = false

    /**
     * 是否需要懒加载,首次进入界面需要，后续重复进入不需要
     */
    private var isFirstLoad = false

    /**
     * Sent as the last request parameter and copied to the adapter along with keyWord and brand.
     */
    var matchType = "full"

    /**
     * This callback can arrive before initView, and then lazyLoad returns because hasViewCreated
     * is still false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoad(false)
        }
    }

    /**
     * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
     *
     * @param isSearch 是否是搜索时进入
     */
    fun lazyLoad(isSearch: Boolean) {
        if (isSearch)
            isFirstLoad = true
        // Example: lazyLoad(true) on a hidden tab sets isFirstLoad but returns here; a later
        // setUserVisibleHint(true) calls lazyLoad(false), which passes and fetches.
        if (!hasViewCreated || !isFirstLoad || !userVisibleHint) {
            return
        }
        isFirstLoad = false
        // Starts over at page 1: this is the first load of the view, or a search that waited
        // for the page to show.
        getData(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_glxl_layout
    }

    override fun initView() {
        categorizingPrecedentsAdapter = CategorizingPrecedentsAdapter(
            R.layout.adapter_categorizing_precedents_layout,
            splitKeyWordList,
            categorizingPrecedentsList, context!!
        )
        // Tapping the HS code opens QueryTaxuRlesActivity with that row's hsCode under "keyword".
        categorizingPrecedentsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                //hs名称
                R.id.tvHscode -> {
                    val intent =
                        Intent(context, QueryTaxuRlesActivity::class.java)
                    intent.putExtra(
                        "keyword",
                        categorizingPrecedentsList[position].hsCode
                    )
                    startActivity(intent)
                }
            }
        }
        val rv = requireView().findViewById<RecyclerView>(R.id.rv)
        val linearLayoutManager = LinearLayoutManager(activity)
        rv.layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv).adapter =
            categorizingPrecedentsAdapter
        setMaterialHeader(requireView().findViewById(R.id.refresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener {
                // Refresh does its own reset, so it calls getData(false) to avoid a second clear.
                page = 1
                categorizingPrecedentsList.clear()
                splitKeyWordList.clear()
                getData(false)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnLoadmoreListener {
                // Load-more keeps the current rows and appends the next page of 20.
                page++
                getData(false)
            }
        // The flags are set only after the adapter and listeners exist, so lazyLoad can safely
        // fetch here if the page is already visible.
        hasViewCreated = true
        isFirstLoad = true
        lazyLoad(false)
    }

    /**
     * 查询指定关键字的归类先例数据
     * isFromSearch 是否来自搜索
     */
    fun getData(isFromSearch: Boolean) {
        Log.e("FLAG", "1")
        categorizingPrecedentsAdapter.keyWord = keyWord
        categorizingPrecedentsAdapter.brand = brand
        categorizingPrecedentsAdapter.matchType = matchType
        // A search starts over at page 1 and removes the row views still attached before the new
        // data arrives.
        if (isFromSearch) {
            page = 1
            categorizingPrecedentsList.clear()
            splitKeyWordList.clear()
            requireView().findViewById<RecyclerView>(R.id.rv).removeAllViews()
        }
        RetrofitManager.getApi()?.getBdClassification(
            keyWord, brand, page.toString(), "20",matchType
        )!!
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .doOnSubscribe {
                // The loading indicator shows when the request subscribes; doFinally hides it
                // after success or error.
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object :
                DefaultObserver<CategorizingPrecedentsBean>() {
                override fun onSuccess(response: CategorizingPrecedentsBean) {
                    // Only a 200 response appends rows; any other code shows resp_msg and leaves
                    // the lists as they were.
                    if (response.resp_code == 200) {
                        categorizingPrecedentsList.addAll(response.datas.list.data)
                        splitKeyWordList.addAll(response.datas.splitKeyword)
                        // The size is checked after appending, so the empty view appears only when
                        // nothing has loaded at all, not when a later page comes back empty.
                        if (categorizingPrecedentsList.size == 0) {
                            val view =
                                LayoutInflater.from(activity)
                                    .inflate(R.layout.layout_no_data, null, false)
                            categorizingPrecedentsAdapter.setEmptyView(view)
                        }
                        categorizingPrecedentsAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                    // Both refresh and load-more are finished whichever one started the request.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                        .finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
                        .finishLoadmore()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load-more asks for the same page again next time.
                    if (requireView().findViewById<SmartRefreshLayout>(R.id.refresh).isLoading) page--
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                }
            })
    }

    override fun initData() {

    }
}
