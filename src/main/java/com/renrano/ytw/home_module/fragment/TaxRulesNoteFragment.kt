/*
 * Lists tax rule notes for a search in a paged list with pull-to-refresh and load-more, fetching
 * 20 items per page by keyWord and matchType. Loading is lazy: getLayoutId arms two flags, and
 * lazyLoad fetches only once the view exists and the page is visible. Each successful response is
 * appended to two lists that the adapter holds, so page must be reset and both lists cleared
 * before a fresh query. Tapping a code opens a query screen, and tapping the look button fetches
 * one note's details and shows them in a dialog.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.dialog.guileichaxun.FourTextViewDialog
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.adapter.TaxRulesNoteAdapter
import com.renrano.ytw.home_module.bean.QueryGeneralBean
import com.renrano.ytw.home_module.bean.QueryGeneralData
import com.renrano.ytw.home_module.bean.shuizezhushidetail.ShuiZeZhuShiDetailBean
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_pmzs_layout.*

class TaxRulesNoteFragment : BaseFragment() {

    // Built in initView around the same two list objects below, so changing those lists and then
    // calling notifyDataSetChanged redraws the rows.
    lateinit var taxRulesNoteAdapter: TaxRulesNoteAdapter

    // Grows page by page and is cleared only on pull-to-refresh or a search reset; click positions
    // index straight into it.
    var taxRulesNoteDataList = arrayListOf<QueryGeneralData>()
    var splitKeyWordList = arrayListOf<String>()

    // One-based page number, sent with each request.
    var page = 1
    var keyWord = ""
    // Sent as-is with every request, together with keyWord.
    var matchType = "full"

    // Arming both flags here lets the first lazyLoad call go ahead once the page is visible.
    override fun getLayoutId(): Int {
        hasViewCreated = true
        isFirstLoad = true
        return R.layout.fragment_pmzs_layout
    }

    override fun initData() {

    }

    // Only the change to visible tries a load; lazyLoad's flags stop repeat fetches.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoad(false)
        }
    }

    override fun initView() {
        taxRulesNoteAdapter = TaxRulesNoteAdapter(
            R.layout.adapter_glcx_common_item,
            splitKeyWordList,
            taxRulesNoteDataList
        )
        taxRulesNoteAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvHsCode -> {
                    // A code is passed on only if it has at least four characters and passes
                    // isNumeric, so "01" is never sent.
                    if (
                        taxRulesNoteDataList[position].hsCode.length >= 4
                        &&
                        ComprehensiveTaxRateUtil.isNumeric(taxRulesNoteDataList[position].hsCode)
                    ) {
                        val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                        intent.putExtra("keyword", taxRulesNoteDataList[position].hsCode)
                        startActivity(intent)
                    }
                }
                R.id.tvLook -> {
                    getLook(taxRulesNoteDataList[position])
                }
            }
        }
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = taxRulesNoteAdapter
        setMaterialHeader(refresh)
        // Clears here and calls getData(false) so the reset is not done twice and the results
        // replace the list.
        refresh.setOnRefreshListener {
            page = 1
            taxRulesNoteDataList.clear()
            splitKeyWordList.clear()
            getData(false)
        }
        // The page number goes up before the fetch, and onError takes it back down if the
        // load-more fails.
        refresh.setOnLoadmoreListener {
            page++
            getData(false)
        }
    }

    // A search sets comeSearch to true, which re-arms isFirstLoad so new terms load even after the
    // first load, but only when the view exists and the page is visible.
    fun lazyLoad(comeSearch : Boolean) {
        if (comeSearch){
            isFirstLoad = true
        }
        // Stops if the view is not made yet, the load already ran, or the page is hidden.
        if (!hasViewCreated || !isFirstLoad || userVisibleHint == false) {
            return
        }
        isFirstLoad = false //避免重复加载数据
        // Starts over at page 1: this is the first load of the view, or a search that waited
        // for the page to show.
        getData(true)
    }

    fun getData(comeSearch : Boolean) {
        Log.e("FLAG", "4")
        // A search always restarts from page 1 with empty lists.
        if (comeSearch){
            page = 1
            taxRulesNoteDataList.clear()
            splitKeyWordList.clear()
        }
        RetrofitManager.api!!.getTaxRulesNote(keyWord, page.toString(), "20",matchType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<QueryGeneralBean>() {

                override fun onSuccess(response: QueryGeneralBean?) {
                    // On code 200 the page's rows and keywords are appended. The no-data view is
                    // set only when the combined list is still empty, for example on a first page
                    // with no hits.
                    if (response!!.resp_code == 200) {
                        taxRulesNoteDataList.addAll(response.datas.list.data)
                        splitKeyWordList.addAll(response.datas.splitKeyword)
                        if (taxRulesNoteDataList.size == 0) {
                            val view = LayoutInflater.from(activity)
                                .inflate(R.layout.layout_no_data, null, false)
                            taxRulesNoteAdapter.emptyView = view
                        }
                        taxRulesNoteAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                    // Both spinners are closed, whichever gesture started the load.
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


    // Builds the detail request from the row's commentId and shows the returned fields in a
    // dialog.
    fun getLook(data: QueryGeneralData) {
        RetrofitManager.api!!.getShuiZeZhuShiLook("https://api.tariff.example/api-tariff/bdtariffcomment/findById/" + data.commentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<ShuiZeZhuShiDetailBean>() {
                override fun onSuccess(response: ShuiZeZhuShiDetailBean?) {
                    if (response!!.resp_code == 200) {
                        val data = response.datas
                        // No dialog is made if the fragment has no activity by the time the reply
                        // arrives.
                        val dialog = activity?.let {
                            FourTextViewDialog(
                                it,
                                "商品名称：",
                                "商品英文名称：",
                                "品目注释：",
                                data.hsCode,
                                data.goodsNameCn,
                                data.goodsNameEn,
                                data.comments
                            )
                        }
                        dialog?.let {
                            if (dialog.isShowing) {
                            } else {
                                it.show()
                            }
                        }
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    // hasViewCreated is set in getLayoutId; isFirstLoad is cleared by lazyLoad and set again by
    // getLayoutId or a search.
    private var isFirstLoad = false
    private var hasViewCreated = false

}
