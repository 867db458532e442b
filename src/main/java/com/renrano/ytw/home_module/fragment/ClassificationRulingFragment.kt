/*
 * Shows a paged, pull-to-refresh list of classification rulings fetched by keyword and match type,
 * loading the first page only once the layout has been requested and the page is visible.
 * getLayoutId arms two flags, and setUserVisibleHint and lazyLoad check them before the first
 * fetch. getData appends each page's rows and split keywords into the two lists handed to the
 * adapter in initView. Refresh clears both lists and starts at page 1, while load-more adds one to
 * page and appends. Tapping an item's key opens a tariff query for its HS code, and tapping look
 * fetches that ruling's details and shows them in a six-field dialog.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.dialog.guileichaxun.SixTextViewDialog
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.adapter.GlcxGuiLeiJueDingAdapter
import com.renrano.ytw.home_module.bean.ClassificationDecisionBean
import com.renrano.ytw.home_module.bean.ClassificationDecisionData
import com.renrano.ytw.home_module.bean.gljdlook.GuiLeiJueDingLookBean
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_pmzs_layout.*

class ClassificationRulingFragment : BaseFragment() {
    // Created in initView, so nothing may use it before initView has run.
    lateinit var glcxGuiLeiJueDingAdapter: GlcxGuiLeiJueDingAdapter
    private var hasViewCreated = false
    // Cleared as soon as lazyLoad fetches, so later visibility changes do not reload; a search
    // sets it again.
    private var isFirstLoad = false
    var tempBeanList = arrayListOf<ClassificationDecisionData>()
    var splitKeyWordList = arrayListOf<String>()
    // One-based page number, sent to the API as a string.
    var page = 1
    var keyWord = ""
    var matchType = "full"    //full-完全

    // Setting both flags here lets the next visibility change or search trigger the first fetch.
    override fun getLayoutId(): Int {
        hasViewCreated = true
        isFirstLoad = true
        return R.layout.fragment_pmzs_layout
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoad()
        }
    }

    // With comeSearch true the load is armed again, so a search on a hidden page waits for
    // visibility: lazyLoad(true) while hidden sets isFirstLoad but fetches nothing, then
    // setUserVisibleHint(true) calls lazyLoad() and page 1 is fetched.
    fun lazyLoad(comeSearch: Boolean = false) {
        if (comeSearch) {
            isFirstLoad = true
        }
        if (hasViewCreated && isFirstLoad && userVisibleHint) {
            this.isFirstLoad = false
            // Starts over at page 1: this is the first load of the view, or a search that waited
            // for the page to show.
            getData(true)
        }
    }

    override fun initView() {
        glcxGuiLeiJueDingAdapter =
            GlcxGuiLeiJueDingAdapter(R.layout.adapter_glcx_common_item, splitKeyWordList, tempBeanList, "裁定书编号")
        var linearLayoutManager = LinearLayoutManager(activity)
        rv.layoutManager = linearLayoutManager
        rv.adapter = glcxGuiLeiJueDingAdapter
        glcxGuiLeiJueDingAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.tvKey) {
                    // Only opens the query when the code has at least four characters and passes
                    // isNumeric, so "8471" opens it and "84" is ignored.
                    if (tempBeanList[position].hsCode.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(
                            tempBeanList[position].hsCode
                        )
                    ) {
                        startActivity(
                            Intent(context, QueryTaxuRlesActivity::class.java).putExtra(
                                "keyword",
                                tempBeanList[position].hsCode
                            )
                        )
                    }
                } else if (view.id == R.id.tvLook) {
                    getLook(tempBeanList[position])
                }
            }
        })
        setMaterialHeader(refresh)
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The reset happens here, so getData is called with false to avoid a second reset.
                page = 1
                tempBeanList.clear()
                splitKeyWordList.clear()
                getData(false)
            }
        })
        refresh.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout?) {
                // Incremented before the request; onError undoes this if the load-more fails.
                page++
                getData(false)
            }
        })
    }

    // With comeSearch true, paging and both lists are reset before the request, so results replace
    // rather than extend the old list.
    fun getData(comeSearch: Boolean = false) {
        Log.e("FLAG", "7")
        if (comeSearch) {
            page = 1
            tempBeanList.clear()
            splitKeyWordList.clear()
        }
        // Requests the current page for keyWord and matchType; showLoading runs on subscribe and
        // hideLoading runs on success or error alike.
        RetrofitManager.api?.getGuiLeiCaiDing(keyWord, "2", page.toString(), "20", matchType)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                hideLoading()
            }.subscribe(object : DefaultObserver<ClassificationDecisionBean>() {
                override fun onSuccess(response: ClassificationDecisionBean?) {
                    // On code 200 the page's rows and split keywords are appended; any other code
                    // shows the server message and leaves the lists unchanged.
                    if (response!!.resp_code == 200) {
                        tempBeanList.addAll(response.datas!!.list.data)
                        splitKeyWordList.addAll(response.datas.splitKeyword)
                        // The adapter receives the keyword only when it is non-empty, before the
                        // list is redrawn.
                        if (!TextUtils.isEmpty(keyWord))
                            glcxGuiLeiJueDingAdapter.setData(keyWord)
                        glcxGuiLeiJueDingAdapter.notifyDataSetChanged()
                        // The list holds rows from every page loaded, so it can be empty only when
                        // the first page returns no rows; that is the only case that sets the
                        // empty view.
                        if (tempBeanList.size == 0) {
                            val view: View =
                                LayoutInflater.from(activity).inflate(R.layout.layout_no_data, null, false)
                            glcxGuiLeiJueDingAdapter.setEmptyView(view)
                        }
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                    // Both finish calls run after every response, whichever gesture started it, so
                    // neither indicator is left spinning.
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

    fun getLook(data: ClassificationDecisionData) {
        // Fetches one ruling by appending its decisionId to a fixed endpoint; it does not touch
        // the list or paging state.
        RetrofitManager.api?.getGuiLeiCaiDingLook("https://api.app.example/api/bdclassificationdecision2/findById/" + data.decisionId)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                hideLoading()
            }.subscribe(object : DefaultObserver<GuiLeiJueDingLookBean>() {
                override fun onSuccess(response: GuiLeiJueDingLookBean?) {
                    if (response!!.resp_code == 200) {
                        var data = response.datas
                        var sixTextViewDialog =
                            activity?.let {
                                SixTextViewDialog(
                                    it, "HS 编码：", "决定书编号：", "商品名称：", "商品英文名称：", "商品描述：", "归类裁定：", data.hsCode,
                                    data.decisionNo, data.goodsNameCn, data.goodsNameEn, data.goodsDesc, data.decision
                                )
                            }
                        sixTextViewDialog?.let {
                            if (!it.isShowing)
                                it.show()
                        } ?: return
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    // Left empty because the first fetch comes from lazyLoad, not from here.
    override fun initData() {

    }

}
