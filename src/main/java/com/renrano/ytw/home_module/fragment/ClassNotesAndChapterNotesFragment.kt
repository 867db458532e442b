/*
 * Shows class and chapter notes as expandable groups, loaded in a single getBdClassfy request. The
 * request sends keyWord and the string stored under "time_year" in SPUtils. lazyLoad gates the
 * fetch on view creation, the first-load flag and visibility; here both flags are set in
 * getLayoutId. Tapping a group flips its smallIsGone. A non-empty keyword sets smallIsGone on
 * every group after each load.
 */
package com.renrano.ytw.home_module.fragment

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.home_module.adapter.ClassNoteChapterNoteBigAdapter
import com.renrano.ytw.home_module.bean.ClassNoteChapterNoteBean
import com.renrano.ytw.home_module.bean.ClassNoteChapterNoteData
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * All results come in one request with no paging, and each load replaces what is in the list.
 */
class ClassNotesAndChapterNotesFragment : BaseFragment() {


    /**
     * The adapter holds this same list; each item's smallIsGone is flipped by taps and forced by
     * keyword searches.
     */
    var list = ArrayList<ClassNoteChapterNoteData>()

    /**
     * Split keywords from the response are passed to the adapter and cleared with the list.
     */
    var splitKeyWordList = ArrayList<String>()

    var keyWord = ""

    /**
     * 立足之章--类注章注适配器
     */
    lateinit var adapter: ClassNoteChapterNoteBigAdapter

    /**
     * 是否初始化完视图
     */
    private var hasViewCreated = false

    /**
     * 是否需要懒加载,首次进入界面需要，后续重复进入不需要
     */
    private var isFirstLoad = false

    /**
     * Visibility from ViewPager turns into a lazyLoad call, which does nothing unless isFirstLoad
     * is still pending.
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
        // Example: a search on a hidden page leaves isFirstLoad true, so the fetch runs when
        // setUserVisibleHint(true) arrives.
        if (!hasViewCreated || !isFirstLoad || !userVisibleHint) {
            return
        }
        isFirstLoad = false
        // Drops the old results: this is the first load of the view, or a search that waited for
        // the page to show.
        getData(true)
    }

    override fun getLayoutId(): Int {
        // The lazy-load flags are set when the layout id is requested, not at the end of initView
        // as in the other fragment.
        hasViewCreated = true
        isFirstLoad = true
        return R.layout.fragment_lzzz_layout
    }

    override fun initView() {
        adapter = ClassNoteChapterNoteBigAdapter(R.layout.adapter_lzzzbigadapter_item
            , splitKeyWordList,
            list, context!!
        )
        // A tap flips only that group's flag, then redraws the whole list.
        adapter.setOnItemClickListener { adapter, view, position ->
            list[position].smallIsGone = !list[position].smallIsGone
            adapter.notifyDataSetChanged()
        }
        val rv = requireView().findViewById<RecyclerView>(R.id.rv)
        val linearLayoutManager = LinearLayoutManager(activity)
        rv.layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv).adapter =
            adapter
    }

    fun getData(isFromSearch: Boolean) {
        Log.e("FLAG", "3")
        // Only the search path clears the lists; getData(false) would add the new results to the
        // old ones.
        if (isFromSearch) {
            list.clear()
            splitKeyWordList.clear()
        }
        // The second parameter is the string SPUtils has stored under "time_year".
        RetrofitManager.getApi()?.getBdClassfy(
            keyWord,
            SPUtils.getInstance().getString("time_year")
        )!!.subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<ClassNoteChapterNoteBean>() {
                override fun onSuccess(response: ClassNoteChapterNoteBean?) {
                    if (response!!.resp_code == 200) {
                        val datas = response.datas
                        list.addAll(datas.list)
                        splitKeyWordList.addAll(datas.splitKeyword)
                        // The empty view is set only when the response has no groups.
                        if (list.size == 0) {
                            val view =
                                LayoutInflater.from(activity)
                                    .inflate(R.layout.layout_no_data, null, false)
                            adapter.setEmptyView(view)
                        }
                        // 有搜索关键字时展开全部小项
                        if (!TextUtils.isEmpty(keyWord)) {
                            // This overwrites any tap toggles from before the load; with an empty
                            // keyword, each group keeps the smallIsGone value that came in the
                            // response.
                            for (i in list.indices) {
                                list[i].smallIsGone = true
                            }
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        // On a non-200 code the message is shown and a searched list stays empty.
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    override fun initData() {

    }

}
