/*
 * Shows a paged list of classification decision records loaded with Retrofit and RxJava, with
 * pull-to-refresh, load-more and a detail dialog. The lists tempBeanList and splitKeyWordList are
 * shared by reference with the adapter, and every load appends to them and then notifies the
 * adapter. page, keyWord and matchType form the request in getData. Loading is lazy: getLayoutId
 * arms the flags, setUserVisibleHint calls lazyLoad, and lazyLoad runs the first fetch only once
 * the view exists and is visible.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.dialog.guileichaxun.YuGuiLeiCaiDingDialog
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.adapter.GlcxGuiLeiJueDingAdapter
import com.renrano.ytw.home_module.bean.ClassificationDecisionBean
import com.renrano.ytw.home_module.bean.ClassificationDecisionData
import com.renrano.ytw.home_module.bean.yglcddetail.YuGuiLeiCaiDingBean
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_pmzs_layout.*

/*
*
* 预归类采定书
* */
class PreClassificationRulingFragment:BaseFragment() {
    // Stops lazyLoad from fetching before the layout exists, since the visibility hint can arrive
    // earlier.
    private var hasViewCreated = false

    // Stays true until one load has run; getLayoutId and lazyLoad(true) set it again.
    private var isFirstLoad = false

    lateinit var glcxGuiLeiJueDingAdapter:GlcxGuiLeiJueDingAdapter

    // The adapter is built with these exact list objects, so they must be cleared and filled in
    // place, never reassigned, or the adapter would keep showing the old lists.
    var tempBeanList:ArrayList<ClassificationDecisionData> = ArrayList<ClassificationDecisionData>()
    var splitKeyWordList:ArrayList<String> = ArrayList<String>()
    // One-based page number, sent as a string with a page size of "20".
    var page:Int = 1
    var keyWord:String = ""
    var matchType:String = "full"

    // Each time the layout is requested, the view counts as created and a fresh first load is
    // armed, so a recreated view fetches again.
    override fun getLayoutId(): Int {
        hasViewCreated = true
        isFirstLoad = true
        return R.layout.fragment_pmzs_layout
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            lazyLoad(false)
        }
    }

    // With comeSearch true, a reload is forced even after the first load; if the page is hidden
    // then, the armed flag waits for setUserVisibleHint(true).
    fun lazyLoad(comeSearch:Boolean){
        if (comeSearch){
            isFirstLoad = true
        }
        if (hasViewCreated && isFirstLoad && userVisibleHint){
            isFirstLoad = false
            // Starts over at page 1: this is the first load of the view, or a search that waited
            // for the page to show.
            getData(true)
        }
    }

    override fun initView() {
        glcxGuiLeiJueDingAdapter = GlcxGuiLeiJueDingAdapter(R.layout.adapter_glcx_common_item, splitKeyWordList, tempBeanList,"预裁定书编号")
        var layoutManager = LinearLayoutManager(activity)
        rv.layoutManager = layoutManager
        rv.adapter = glcxGuiLeiJueDingAdapter
        // tvKey opens the query screen only when hsCode has at least four characters and passes
        // isNumeric, so "84" does nothing.
        glcxGuiLeiJueDingAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvKey){
                if(tempBeanList.get(position).hsCode.length>=4 && ComprehensiveTaxRateUtil.isNumeric(tempBeanList.get(position).hsCode)) {
                    val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                    intent.putExtra("keyword", tempBeanList.get(position).hsCode)
                    startActivity(intent)
                }
            }else if (view.id == R.id.tvLook){
                getLook(tempBeanList.get(position))
            }
        }
        setMaterialHeader(refresh)
        // Clears the lists here because getData(false) will not, so the new page 1 replaces the
        // old rows.
        refresh.setOnRefreshListener(OnRefreshListener {
            page = 1
            tempBeanList.clear()
            splitKeyWordList.clear()
            getData(false)
        })
        // Appends the next page to what is already shown.
        refresh.setOnLoadmoreListener(OnLoadmoreListener {
            page += 1
            getData(false)
        })
    }

    // comeSearch true resets to page 1 and empties both lists before the request.
    fun getData(comeSearch:Boolean) {
        Log.e("FLAG", "8")
        if (comeSearch){
            page = 1
            tempBeanList.clear()
            splitKeyWordList.clear()
        }
        RetrofitManager.getApi()!!.getYuGuiLeiCaiDing(keyWord,page.toString(),"20", matchType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                hideLoading()
            }.subscribe(object:DefaultObserver<ClassificationDecisionBean>(){
                override fun onSuccess(response: ClassificationDecisionBean) {
                    // Rows are appended, so after a load of page 2 the list holds pages 1 and 2.
                    // The no-data view is set only when the whole list is still empty.
                    if (response.resp_code == 200){
                        tempBeanList.addAll(response.datas!!.list.data)
                        splitKeyWordList.addAll(response.datas!!.splitKeyword)
                        if (!TextUtils.isEmpty(keyWord))glcxGuiLeiJueDingAdapter.setData(keyWord)
                        if (tempBeanList.size == 0){
                            var layoutNodata = LayoutInflater.from(activity).inflate(R.layout.layout_no_data,null,false)
                            glcxGuiLeiJueDingAdapter.emptyView = layoutNodata
                        }
                        glcxGuiLeiJueDingAdapter.notifyDataSetChanged()
                    }else{
                        CsToastUtil.showLong(response.resp_msg)
                    }
                    // Both are finished because one callback serves refresh and load-more alike.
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

    fun getLook(data: ClassificationDecisionData){
        // Fetches one record's details by its decisionId.
        RetrofitManager.getApi()!!.getYuGuiLeiCaiDingLook("https://api.service.example/api-svc/bdclassificationdecisionpre/findById/"+data.decisionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                hideLoading()
            }.subscribe(object : DefaultObserver<YuGuiLeiCaiDingBean>(){
                override fun onSuccess(response: YuGuiLeiCaiDingBean) {
                    if (response.resp_code == 200){
                        // If the fragment has no activity any more, it returns without building
                        // the dialog.
                        var yuGuiLeiCaiDingDialog = YuGuiLeiCaiDingDialog(activity ?: return,response)
                        if (!yuGuiLeiCaiDingDialog.isShowing){
                            yuGuiLeiCaiDingDialog.show()
                        }
                    }else{
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    // Nothing to do here; the first fetch comes from lazyLoad.
    override fun initData() {

    }
}
