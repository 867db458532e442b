/*
 * Shows a paged, searchable list of national subheading notes in a pull-to-refresh RecyclerView
 * and opens a detail dialog for one entry. Loading starts lazily: lazyLoad fetches page 1 only
 * once the view exists, the fragment is visible and a first load is pending, while refresh and
 * load-more call getData directly. getData appends each response to tempBeanList and
 * splitKeyWordList, the same lists the adapter was built with, then notifies the adapter. Tapping
 * an HS code opens the tax rules search with that code; tapping the look button fetches the
 * entry's detail and shows it in a dialog.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.dialog.guileichaxun.FourTextViewDialog
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.adapter.BenGuoZiMuZhuShiAdapter
import com.renrano.ytw.home_module.bean.QueryGeneralBean
import com.renrano.ytw.home_module.bean.QueryGeneralData
import com.renrano.ytw.home_module.bean.bgzmzslook.BenGuoZiMuZhuShiLookBean
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NationalSubheadingsNotesFragment : BaseFragment() {//国家子目注释
    /**
     * Set in getLayoutId; together with isFirstLoad it keeps lazyLoad from starting a request
     * before the views exist.
     */
    private var hasViewCreated = false
    private var isFirstLoad = false
    lateinit var benGuoZiMuZhuShiAdapter: BenGuoZiMuZhuShiAdapter
    /**
     * Handed to the adapter in initView and only cleared and filled in place in this class, never
     * reassigned, so notifyDataSetChanged shows the new rows.
     */
    var tempBeanList: ArrayList<QueryGeneralData> = java.util.ArrayList<QueryGeneralData>()
    /**
     * Split keywords returned by the server, also shared with the adapter and reset together with
     * tempBeanList.
     */
    var splitKeyWordList: ArrayList<String> = java.util.ArrayList<String>()
    /**
     * 1-based page number, sent as a string; each request asks for 20 rows.
     */
    var page = 1
    /**
     * Sent unchanged with each list request; this class never assigns it, so a search must set it
     * before calling lazyLoad(true).
     */
    var keyWord = ""
    var matchType = "full"
    override fun getLayoutId(): Int {
        hasViewCreated = true
        isFirstLoad = true
        return R.layout.fragment_pmzs_layout
    }

    /**
     * Called on every visibility change; lazyLoad ignores all calls but the first until
     * isFirstLoad is raised again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoad(false)
        }
    }

    // 在这里实现Fragment数据的缓加载
    fun lazyLoad(comeSearch:Boolean) {
        // A search raises the flag so the list reloads even if it was loaded before; while the
        // page is hidden, the load waits for the next setUserVisibleHint(true).
        if (comeSearch){
            isFirstLoad = true
        }
        if (!hasViewCreated || !isFirstLoad || !userVisibleHint) {
            return
        }
        // Cleared before the request so further visibility events do not start a second load.
        isFirstLoad = false
        // Starts over at page 1: this is the first load of the view, or a search that waited
        // for the page to show.
        getData(true)
    }
    override fun initView() {
        benGuoZiMuZhuShiAdapter = BenGuoZiMuZhuShiAdapter(R.layout.adapter_glcx_common_item,splitKeyWordList,tempBeanList)
        var manager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv).setLayoutManager(manager)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter=benGuoZiMuZhuShiAdapter
        benGuoZiMuZhuShiAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                if (view.id== R.id.tvHscode){
                    // Opens the rules search only for codes of at least four characters that
                    // ComprehensiveTaxRateUtil.isNumeric accepts; a tap on any other code does
                    // nothing.
                    if (tempBeanList.get(i).hsCode.length>=4&&ComprehensiveTaxRateUtil.isNumeric(tempBeanList.get(i).hsCode)){
                            var intent =Intent(context,QueryTaxuRlesActivity::class.java)
                            intent.putExtra("keyword",tempBeanList.get(i).hsCode)
                            startActivity(intent)

                    }
                }else if (view.id==R.id.tvLook){
                    getLook(tempBeanList.get(i))
                }
            }

        })
        setMaterialHeader(requireView().findViewById(R.id.refresh))
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object :
            OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets page and lists itself and passes false, so getData does not reset
                // them a second time.
                page=1
                tempBeanList.clear()
                splitKeyWordList.clear()
                getData(false)
            }

        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                // Moves to the next page before the request; for example, after page 2 has loaded,
                // pulling up asks for page 3 and its rows are appended.
                page++
                getData(false)
            }

        })

    }

    override fun initData() {

    }
    fun getData(comeSearch: Boolean){
        Log.e("FLAG","5")
        if (comeSearch){
            page=1
            tempBeanList.clear()
            splitKeyWordList.clear()
        }
        (RetrofitManager.getApi()
            ?.getBdSubitemComment(keyWord, page.toString(), "20",matchType)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }).doFinally {
            hideLoading()
        }.subscribe(object : DefaultObserver<QueryGeneralBean>() {
            override fun onSuccess(response: QueryGeneralBean) {
                // Only resp_code 200 counts as success; any other code shows resp_msg and leaves
                // the lists as they were.
                if (response.resp_code==200){
                    tempBeanList.addAll(response.datas!!.list.data)
                    splitKeyWordList.addAll(response.datas!!.splitKeyword)
                    // Checks the whole list after appending, so the empty view is set only when
                    // nothing at all was loaded, not when a later page brings no rows.
                    if (tempBeanList.size==0){
                        var inflate = LayoutInflater.from(activity).inflate(
                            R.layout.layout_no_data, null, false)
                        benGuoZiMuZhuShiAdapter.setEmptyView(inflate)
                    }
                    benGuoZiMuZhuShiAdapter.notifyDataSetChanged()
                }else{
                    CsToastUtil.showLong(response.resp_msg)
                }
                // Both finish calls run whichever gesture started the load, so the header or
                // footer spinner stops.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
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

    /**
     * Fetches one entry's detail by its commentId through a full address, then shows hsCode, both
     * names and the comments in a dialog next to three fixed labels.
     */
    fun getLook(data:QueryGeneralData){
        (RetrofitManager.getApi()?.getBenGuoZiMuChaXunLook("https://api.tariff-service.example/api/bdsubitemcomment/findById/" + data.commentId)!!
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
            showLoading()
        }).doFinally {
        hideLoading()
    }.subscribe(object : DefaultObserver<BenGuoZiMuZhuShiLookBean>() {
        override fun onSuccess(response: BenGuoZiMuZhuShiLookBean) {
            if (response.resp_code==200){
                var datas = response.datas
                // With no attached activity, the method returns without building a dialog.
                var fourTextViewDialog= activity?.let { FourTextViewDialog(it, "商品名称：", "商品英文名称：", "子目注释：",datas?.hsCode,datas?.goodsNameCn,datas?.goodsNameEn,datas?.comments) } ?: return
                // Skips show when this dialog instance is already visible.
                if (!fourTextViewDialog.isShowing){
                    fourTextViewDialog.show()
                }
            }else{
                CsToastUtil.showLong(response.resp_msg)
            }
        }
    })
    }

}
