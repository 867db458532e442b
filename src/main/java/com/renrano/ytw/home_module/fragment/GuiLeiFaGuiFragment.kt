/*
 * Shows a paged list of law and regulation entries tagged 归类 in a RecyclerView with a header row,
 * and makes the first request only once the fragment is both built and visible. getLayoutId marks
 * the view as created, setUserVisibleHint and lazyLoad gate that first request, and getData
 * fetches one page of 10 on the io scheduler and appends it to tempListData on the main thread.
 * Pull-to-refresh restarts at page 1 with an empty list, while load-more asks for the next page.
 * keyWord goes into every request.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Context
import android.util.Log
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.adapter.FaLvFaGuiAdapter
import com.renrano.ytw.home_module.bean.LawsAndRegulationData
import com.renrano.ytw.home_module.bean.LawsAndRegulationsBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_glfg_layout.*

class GuiLeiFaGuiFragment : BaseFragment() {
    // Created in initView, which must run before any getData response arrives, because onSuccess
    // calls it.
    lateinit var faLvFaGuiAdapter: FaLvFaGuiAdapter
    private var hasViewCreated = false         //当前Fragment中UI控件是否已经创建完毕
    private var isFirstLoad = false             //标志是否是第一次加载该Fragment
    // The adapter's backing list, changed in place, so clearing or appending and then notifying
    // the adapter updates the rows.
    var tempListData = ArrayList<LawsAndRegulationData>()
    var page = 1
    var keyWord = ""

    // Runs as the view is built, so both flags are set before lazyLoad can pass its check.
    override fun getLayoutId(): Int {
        hasViewCreated = true
        isFirstLoad = true
        return R.layout.fragment_glfg_layout
    }

    // Every visible call goes to lazyLoad, which lets through only the first one after the view is
    // built or after a search re-arms it.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoad(false)
        }
    }

    // With comeSearch true, a search started while hidden re-arms isFirstLoad, so the request runs
    // on the next visible call instead of being lost.
    fun lazyLoad(comeSearch: Boolean) {
        if (comeSearch) {
            isFirstLoad = true
        }
        // All three must hold: view built, load still pending, and fragment visible.
        if (!hasViewCreated || !isFirstLoad || !userVisibleHint) {
            return
        } else {
            isFirstLoad = false
            // Starts over at page 1: this is the first load of the view, or a search that waited
            // for the page to show.
            getData(true)
        }
    }

    override fun initData() {

    }

    override fun initView() {
        faLvFaGuiAdapter = FaLvFaGuiAdapter(
            R.layout.adapter_flfg_item,
            tempListData,
            context!!
        )
        val manager = LinearLayoutManager(activity)
        rv.layoutManager = manager
        rv.adapter = faLvFaGuiAdapter
        var view =
            LayoutInflater.from(activity)
                .inflate(R.layout.adapter_flfg_header, null, false)
        faLvFaGuiAdapter.addHeaderView(view)
        setMaterialHeader(refresh)
        // The list is cleared before the request, so page 1 replaces the rows instead of being
        // appended to them.
        refresh.setOnRefreshListener { refreshLayout ->
            KeyboardUtils.hideSoftInput(activity as BaseActivity)
            page = 1
            tempListData.clear()
            getData(false)
        }
        // With limit 10, going from page 1 to page 2 asks the server for the second batch of 10.
        refresh.setOnLoadmoreListener { refreshLayout ->
            page++
            getData(false)
        }
    }

    fun getData(comeSearch: Boolean) {
        Log.e("FLAG", "9")
        val map = HashMap<String, Any>()
        // A search always starts from page 1 with an empty list.
        if (comeSearch) {
            page = 1
            tempListData?.clear()
        }
        map["keyword"] = keyWord
        map["limit"] = "10"
        map["keywordtype"] = "2"
        map["tags"] = "归类"
        map["page"] = page.toString()
        RetrofitManager.getApi()?.getFaLvFaGui(map)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<LawsAndRegulationsBean>() {
                override fun onSuccess(response: LawsAndRegulationsBean?) {
                    // Only code 200 appends data; any other code shows resp_msg and leaves the
                    // list unchanged.
                    if (response!!.resp_code == 200) {
                        tempListData.addAll(response.datas!!.list.data)
                        faLvFaGuiAdapter.notifyDataSetChanged()
                        // The empty view is set only when the whole list is still empty after the
                        // append, not when a later page adds nothing.
                        if (tempListData?.size == 0) {
                            faLvFaGuiAdapter.setEmptyView(
                                LayoutInflater.from(activity as Context)
                                    .inflate(R.layout.layout_no_data, null, false)
                            )
                        }
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                    // Both are called because this one callback serves refresh and load-more
                    // alike.
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load-more asks for the same page again next time.
                    if (refresh.isLoading) page--
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }
            })
    }
}
