/*
 * Shows a paged list of classification decisions searched by keyword and match type, loading once
 * when the page first becomes visible. The adapter is built over two lists the fragment owns and
 * fills in place (decision rows and the server's split keywords), so each load appends to them and
 * then notifies the adapter. Refresh and a new search clear both lists and restart at page 1,
 * while load-more raises the page and appends. Tapping an item's code opens the tax-rate search,
 * and tapping its view button fetches that decision's detail into a six-field dialog.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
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

class ClassificationDecisionFragment : BaseFragment() {

    lateinit var glcxGuiLeiJueDingAdapter: GlcxGuiLeiJueDingAdapter
    // Passed to the adapter at construction and afterwards only cleared or appended to; click
    // handlers index it by adapter position.
    var tempBeanList = ArrayList<ClassificationDecisionData>()
    var splitKeyWordList = ArrayList<String>()

    // One-based page sent with a page size of 20: refresh and search reset it to 1, load-more adds
    // 1.
    var page = 1

    var keyWord = ""
    // Public, so a caller can change it before triggering a load; it is the last query argument.
    var matchType = "full"

    private var hasViewCreated = false//判断当前Fragment的视图是否已创建
    private var isFirstLoad = false//判断当前Fragment是否第一次加载

    // Both flags are raised here, so the first lazyLoad call made while the page is visible after
    // this loads data.
    override fun getLayoutId(): Int {
        hasViewCreated = true
        isFirstLoad = true
        return R.layout.fragment_pmzs_layout
    }

    // This hint can arrive before the view exists; lazyLoad then returns early on hasViewCreated.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoad(false)
        }
    }

    // Passing true re-arms the one-shot flag for a new search; if the page is hidden, the load
    // waits until a later visible hint calls lazyLoad(false) while the flag is still set.
    public fun lazyLoad(comeSearch: Boolean) {
        if (comeSearch) {
            //从搜索ui过来
            isFirstLoad = true
        }

        if (!hasViewCreated || !isFirstLoad ) {//FragmentA界面还没有创建完成或不是第一次加载，则不需要重新加载
            return
        }
        if (!userVisibleHint) {//FragmentA界面已经对用户不可见
            return
        }
        isFirstLoad = false //如果以后切换FragmentA，都不需要重新加载数据了
        // Starts over at page 1: this is the first load of the view, or a search that waited
        // for the page to show.
        getData(true)
    }

    override fun initView() {
        glcxGuiLeiJueDingAdapter =
            GlcxGuiLeiJueDingAdapter(R.layout.adapter_glcx_common_item, splitKeyWordList, tempBeanList,"决定书编号")
        val linearLayoutManager =
            LinearLayoutManager(activity)
        rv.layoutManager = linearLayoutManager
        rv.adapter = glcxGuiLeiJueDingAdapter

        glcxGuiLeiJueDingAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tvKey) {
                // Only a numeric code of at least 4 characters opens the tax-rate search, so a
                // 2-character code does nothing.
                if (tempBeanList[i].hsCode.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(tempBeanList[i].hsCode)){
                    //跳转到查税率 传过去hs号
                    val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                    intent.putExtra("keyword", tempBeanList[i].hsCode)
                    startActivity(intent)
                }
            } else if (view.id == R.id.tvLook) {
                getLook(tempBeanList[i])
            }
        }
        setMaterialHeader(refresh)
        // Both lists are cleared first, so the refreshed first page replaces the old rows instead
        // of being appended.
        refresh.setOnRefreshListener { page = 1
            tempBeanList.clear()
            splitKeyWordList.clear()
            getData(false)

        }
        refresh.setOnLoadmoreListener { page++
            getData(false)
        }
    }

    override fun initData() {

    }

    fun getData(comeSearch: Boolean) {
        Log.e("FLAG", "6")
        // A search also clears both lists and restarts at page 1, like a refresh.
        if (comeSearch) {
            page = 1
            tempBeanList.clear()
            splitKeyWordList.clear()
        }
        // The keyword, page and match type are sent as strings, with 20 rows per page.
        RetrofitManager.api?.getGuiLeiJueDing(keyWord, "1", page.toString(), "20", matchType)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<ClassificationDecisionBean>() {
                override fun onSuccess(response: ClassificationDecisionBean) {
                    if (response.resp_code == 200) {
                        val resultBean = response.datas
                        // Rows accumulate across pages: after pages 1 to 3 the list holds up to 60
                        // rows.
                        tempBeanList.addAll(resultBean!!.list.data)
                        splitKeyWordList.addAll(response.datas!!.splitKeyword)
                        // The raw keyword is passed to the adapter only when it is non-empty.
                        if (!TextUtils.isEmpty(keyWord)) {
                            glcxGuiLeiJueDingAdapter.setData(keyWord)
                        }
                        // The empty view is set only when no rows have been loaded at all; an
                        // empty later page leaves the existing rows.
                        if (tempBeanList.size == 0) {
                            val noDataView =
                                LayoutInflater.from(activity).inflate(R.layout.layout_no_data, null, false)
                            glcxGuiLeiJueDingAdapter.setEmptyView(noDataView)
                        }
                        glcxGuiLeiJueDingAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                    // Both indicators are stopped, including on a non-200 code, since either
                    // gesture could have started this request.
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

    /**
     * 详情
     */
    fun getLook(data: ClassificationDecisionData) {

        // The detail request goes to a fixed path ending with the row's decisionId.
        RetrofitManager.api?.getGuiLeiJueDingLook("https://api.service.example/api-service/bdclassificationdecision/findById/" + data.decisionId)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<GuiLeiJueDingLookBean>() {
                override fun onSuccess(response: GuiLeiJueDingLookBean) {
                    if (response.resp_code == 200) {
                        val detail = response.datas
                        // If the fragment has lost its activity by the time the reply arrives, no
                        // dialog is built or shown.
                        val dialog = SixTextViewDialog(activity ?: return,
                            "HS 编码：", "决定书编号：", "商品名称：", "商品英文名称：", "商品描述：", "归类决定："
                            , detail!!.hsCode, detail.decisionNo, detail.goodsNameCn, detail.goodsNameEn, detail.goodsDesc, detail.decision)
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

}
