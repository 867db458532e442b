/*
 * Shows a paged list of knowledge-center entries, filtered by a search keyword and by selections
 * in a side drawer of filter categories. initData loads the categories into sxList, gives map one
 * empty list per commit parameter name, then calls getData with an empty keyword. Search, the
 * drawer's confirm button and pull-to-refresh clear both result lists and set page to 1 before
 * calling getData, while load-more only increments page so results append. getData sends every
 * entry of map plus keyword, limit and page, appends the response to lists shared with the
 * adapter, and stops the refresh layout's indicators.
 */
package com.renrano.ytw.home_module.knowledge_center.activity

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.fragment.HelperActivity
import com.renrano.ytw.home_module.adapter.CommonSxBigAdapter456
import com.renrano.ytw.home_module.bean.KnowledgeCenterBean
import com.renrano.ytw.home_module.bean.KnowledgeCenterData
import com.renrano.ytw.home_module.bean.sxbean.Data
import com.renrano.ytw.home_module.bean.sxbean.SxBean
import com.renrano.ytw.home_module.knowledge_center.adapter.KnowledgeCenterAdapter
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.home_item_common_layout.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KnowledgeCenterActivity : BaseActivity() {
    /**
     * Keyed by each filter category's commitParamName; it is handed to CommonSxBigAdapter456, and
     * getData sends every entry as an array.
     */
    var map: HashMap<String, ArrayList<String>> = HashMap<String, ArrayList<String>>()

    /**
     * tempListData and splitKeyWordList are the same instances passed to KnowledgeCenterAdapter,
     * so they are cleared and filled in place; reassigning them would leave the adapter showing
     * the old lists.
     */
    var tempListData = arrayListOf<KnowledgeCenterData>()
    var splitKeyWordList = arrayListOf<String>()
    lateinit var  knowledgeCenterAdapter:KnowledgeCenterAdapter
    var sxList = arrayListOf<Data>()
    lateinit var commonSxBigAdapter456: CommonSxBigAdapter456
    /**
     * One-based page number sent to the server: set to 1 for a new query, incremented on load-more
     * and decremented if that load fails.
     */
    var page = 1
    override fun initToolbar() {
        tvTitle.text = "知识中心"
        tv_zs.setOnClickListener {
            val intent = Intent(this, HelperActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initView() {
        setToolbarGone()
        llBack.setOnClickListener { finish() }
        ivClose.setOnClickListener { drawerLayout.closeDrawer(Gravity.END) }
        // Only IME_ACTION_SEARCH starts a query, and returning false leaves the action unconsumed.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                // getData appends, so without these clears a new keyword's results would follow
                // the previous ones.
                tempListData.clear()
                splitKeyWordList.clear()
                page=1
                getData(etSearch.text.toString())
            }
            false
        }
        // Applies the drawer's filters with the same reset as a search, then closes the drawer.
        tvSx.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            tempListData.clear()
            splitKeyWordList.clear()
            page=1
            getData(etSearch.text.toString())
            drawerLayout.closeDrawer(Gravity.END)
        }

        ivSearch.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)

            tempListData.clear()
            splitKeyWordList.clear()
            page=1
            getData(etSearch.text.toString())
        }

        knowledgeCenterAdapter = KnowledgeCenterAdapter(
            R.layout.adapter_zszx_item,
            splitKeyWordList,
            tempListData,this
        )
        val manager = LinearLayoutManager(this)
        rv.layoutManager = manager
        rv.adapter = knowledgeCenterAdapter

        commonSxBigAdapter456 = CommonSxBigAdapter456(
            R.layout.adapter_sxbigadapter_item, sxList,map,this
        )
        val managerSX = LinearLayoutManager(this)
        rvBig.layoutManager = managerSX
        rvBig.adapter = commonSxBigAdapter456
        // Tapping a category flips its smallIsGone flag, and the whole filter list is redrawn.
        commonSxBigAdapter456.setOnItemClickListener { adapter, view, position ->
            sxList[position].smallIsGone = !sxList[position].smallIsGone
            commonSxBigAdapter456.notifyDataSetChanged()
        }

        setMaterialHeader(refresh)
        refresh.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                KeyboardUtils.hideSoftInput(this@KnowledgeCenterActivity)
                page=1
                tempListData.clear()
                splitKeyWordList.clear()
                getData(etSearch.text.toString())
            }
        })

        refresh.setOnLoadmoreListener(object :OnLoadmoreListener{
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                // Nothing is cleared here, so the next page is appended: after page 1 gives 20
                // items, page becomes 2 and its results make 40.
                page++
                getData(etSearch.text.toString())
            }
        })

        ivSx.setOnClickListener {
                drawerLayout.openDrawer(Gravity.END)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_item_common_layout
    }

    override fun initData() {


        // Loads the filter categories; a null body shows the HTTP code, a resp_code other than 200
        // shows resp_msg, and onFailure does nothing.
        RetrofitManager.getApi()?.knowledge!!.enqueue(object : Callback<SxBean> {
            override fun onResponse(call: Call<SxBean>, response: Response<SxBean>) {
                if (response?.body() == null) {
                    CsToastUtil.showLong("网络错误(${response.code()})")
                } else {
                    if (response?.body()!!.resp_code == 200) {
                        sxList.addAll(response.body()!!.datas)
                        commonSxBigAdapter456.notifyDataSetChanged()
                       for (i in response.body()!!.datas){
                           // A repeated commitParamName replaces the earlier entry with a new
                           // empty list, so map holds one key per distinct name.
                           map[i.dictionary.commitParamName] = arrayListOf<String>()
                       }
                    } else {
                        CsToastUtil.showLong(response.body()!!.resp_msg)
                    }
                }
            }

            override fun onFailure(
                call: Call<SxBean>,
                t: Throwable
            ) {

            }
        })

        // This runs without waiting for the category callback, so the first list request can go
        // out before map has any keys.
        getData("")
    }


    fun getData(keyWord:String){
        knowledgeCenterAdapter.setKey(keyWord)

        var params = hashMapOf<String,Any>()

        // selected filter values are sent as arrays, keyed by their commit parameter name
        map.forEach { (key, value) ->
            params[key] = value.toTypedArray()
        }
        // limit and page go as strings, for example page 3 is sent as "3".
        params["keyword"] = keyWord
        params["limit"] = "20"
        params["page"] = "$page"

        // The loading indicator is shown on subscribe and hidden in doFinally, which runs after
        // success or error.
        RetrofitManager.getApi()?.getKnowledgeCenter(params)!!
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe{showLoading()}.doFinally{hideLoading()}
            .subscribe(object : DefaultObserver<KnowledgeCenterBean>() {
                override fun onSuccess(t: KnowledgeCenterBean) {
                    if(t==null){
                        throw java.lang.NullPointerException()
                    }else{
                        if (t?.resp_code==200){
                            tempListData.addAll(t.datas.list.data)
                            splitKeyWordList.addAll(t.datas.splitKeyword)
                            // The check is on the accumulated list, so the empty view is set only
                            // when nothing has loaded at all, as when page 1 returns zero items.
                            if(tempListData.size==0){
                                knowledgeCenterAdapter.emptyView = LayoutInflater.from(applicationContext).inflate(R.layout.layout_no_data,null,false)
                            }
                            knowledgeCenterAdapter.notifyDataSetChanged()
                        }else CsToastUtil.showLong(t?.resp_msg)

                    }
                    // Both states are finished whichever gesture started the request, so neither
                    // indicator keeps spinning.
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
