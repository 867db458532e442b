/*
 * Shows a paged list of classification precedents for one HS code, fetching twenty rows per
 * request. onCreate binds the layout, wires the close button and load-more footer, builds the
 * adapter over dataList and splitKeyWordList, then requests the first page. Each load-more raises
 * page and calls getData, whose result arrives on the main thread in setData, which updates the
 * lists and stops the footer animation. The adapter holds the very list instances this dialog
 * mutates, so they must be changed in place, never reassigned.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.home_module.adapter.ClassifiedPrecedentsDetailAdapter
import com.renrano.ytw.home_module.bean.ClassifiedPrecedentsBean
import com.renrano.ytw.home_module.bean.ClassifiedPrecedentsData
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_cdd_layout.*

class ClassifiedPrecedentsDialog(
    context: Context,
    var hsCode: String,
    var goodsName: String,
    var brand: String,
    var matchType: String
) :
    Dialog(context, R.style.CustomDialog) {
    // Assigned in initAdapter; setData calls notifyDataSetChanged on it, so it must exist before
    // any response is handled.
    lateinit var adapter: ClassifiedPrecedentsDetailAdapter
    // One-based page sent to the API; raised before each load-more request and lowered again when
    // the reply is not 200.
    var page = 1
    // Shared with the adapter, which renders it directly.
    var dataList = ArrayList<ClassifiedPrecedentsData>()
    // Shared with the adapter alongside dataList.
    var splitKeyWordList = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cdd_layout)
        initView()
        initAdapter()
        // Called last because setData touches both the adapter and the refresh layout, which the
        // two init calls prepare.
        getData()
    }

    private fun initView() {
        tv_hs_code.text = "HS编码 $hsCode"
        tv_close.setOnClickListener {
            dismiss()
        }
        initSmartRefreshLayout()
    }

    private fun initSmartRefreshLayout() {
        val layoutParams = smart_refresh_layout.layoutParams //取控件当前的布局参数
        // For example, a 1080 px wide screen at density 3 gives 1080 - 60 = 1020 px.
        layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f)// 宽度设为屏幕宽度减去20dp
        smart_refresh_layout.layoutParams = layoutParams

        setMaterialHeaderFoot(smart_refresh_layout)

        smart_refresh_layout.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                // Raised before the request so getData sends the next page number.
                page++
                getData()
            }
        })
    }

    private fun initAdapter() {
        adapter =
            ClassifiedPrecedentsDetailAdapter(R.layout.adapter_relatedproducts_declarationstandard_item, splitKeyWordList, dataList)
        val layoutManager =
            LinearLayoutManager(context)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
    }

    fun getData() {
        // Keywords come only from the latest successful page (setData replaces them). dataList
        // keeps growing across pages.
        val map = HashMap<String, Any>()
        map["hsCode"] = hsCode
        map["goodsName"] = goodsName
        map["page"] = page
        map["brand"] = brand
        map["matchType"] = matchType
        map["limit"] = 20
        // The !! throws a NullPointerException if RetrofitManager.api is null; network work runs
        // on the io scheduler while setData runs on the main thread, where views may be changed.
        RetrofitManager.api?.getCategorizingPrecedentsDetail(map)!!.subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : DefaultObserver<ClassifiedPrecedentsBean>() {
            override fun onSuccess(bean: ClassifiedPrecedentsBean) {
                setData(bean)
            }
        })
    }

    private fun setData(response: ClassifiedPrecedentsBean){
        // Only resp_code 200 appends rows. Any other code shows resp_msg as a toast, keeps the
        // keywords and steps the page back, so the next load-more asks for the same page again.
        if (response.resp_code == 200) {
            splitKeyWordList.clear()
            dataList.addAll(response.datas.list.data)
            splitKeyWordList.addAll(response.datas.splitKeyword)
            adapter.notifyDataSetChanged()
            // Ends the load-more animation so the footer can trigger again.
            smart_refresh_layout.finishLoadmore()
        }else{
            CsToastUtil.showLong(response.resp_msg)
            // The guard keeps page from dropping below 1.
            if (page > 1) page--
            smart_refresh_layout.finishLoadmore()
        }
    }


    private fun setMaterialHeaderFoot(refreshLayout: SmartRefreshLayout) {
        // Material header without the bezier wave, tinted with the theme color.
        val header = MaterialHeader(context).setShowBezierWave(false)
        refreshLayout.setRefreshHeader(header.setColorSchemeColors(context.resources.getColor(R.color.theme_bule)))
        // The list content stays in place while the header is pulled.
        refreshLayout.setEnableHeaderTranslationContent(false)

        val footer = ClassicsFooter(context)
        // Touches on the content are blocked while a refresh is running.
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setRefreshFooter(footer)
    }

}
