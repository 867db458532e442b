/*
 * Shows a paged list of detail rows for one HS code and goods name, fetched from the backend.
 * onCreate sets up the views, then the adapter, then requests page 1. The adapter has to exist
 * before setData runs, because setData notifies it. Each load-more raises page and calls getData.
 * getData requests 20 rows for that page on an IO thread and passes the result to setData on the
 * main thread. dataList is shared with the adapter, so setData appends to it in place and notifies
 * the adapter instead of replacing the list.
 */
package com.renrano.ytw.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.home_module.adapter.ClassifiedDiagnosisDetailAdapter
import com.renrano.ytw.home_module.bean.ClassifiedDiagnosisDetailBean
import com.renrano.ytw.home_module.bean.ClassifiedDiagnosisDetailData
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.dialog_cdd_layout.*

//分类诊断
class ClassifiedDiagnosisDialog(context: Context,var hsCode : String ,var goodsName : String ) : Dialog(context , R.style.CustomDialog ) {
    // The adapter is given this same list instance, so rows build up across pages. page starts at
    // 1.
    var dataList = ArrayList<ClassifiedDiagnosisDetailData>()
    var page = 1
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cdd_layout)
        initView()
        initAdapter()
        getData()
    }

    @SuppressLint("SetTextI18n")
    private fun initView(){
        tv_hs_code.text = "HS编码 $hsCode"
        tv_close.setOnClickListener {
            dismiss()
        }
        initSmartRefreshLayout()
    }

    private fun initSmartRefreshLayout(){
        val layoutParams = smart_refresh_layout.layoutParams
        // The width is the screen width minus 20dp. For example, a 1080px screen at density 3
        // gives 1080 - 60 = 1020px.
        layoutParams.width = ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(20f)
        smart_refresh_layout.layoutParams = layoutParams

        setMaterialHeaderFoot(smart_refresh_layout)
        // page is raised before the request goes out. If the request fails, setData lowers it
        // again.
        smart_refresh_layout.setOnLoadmoreListener({
            page++
            getData()
        })
    }

    lateinit var adapter :ClassifiedDiagnosisDetailAdapter
    private fun initAdapter(){
        // The adapter also gets goodsName, along with the shared dataList.
        adapter = ClassifiedDiagnosisDetailAdapter(R.layout.adapter_relatedproducts_declarationstandard_item,goodsName,dataList)
        val layoutManager = LinearLayoutManager(context)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
    }

    @SuppressLint("CheckResult")
    fun getData(){
        val params = HashMap<String,Any>()
        params["hsCode"] = hsCode
        params["goodsName"] =goodsName
        params["page"] =page
        // The page size is fixed at 20 rows per request.
        params["limit"] =20
        // The !! throws if RetrofitManager.api is null. Only onSuccess is overridden here, so
        // every other outcome is left to DefaultObserver.
        RetrofitManager.api?.getClassifiedDiagnosisDetail(params)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :DefaultObserver<ClassifiedDiagnosisDetailBean>(){
                override fun onSuccess(bean: ClassifiedDiagnosisDetailBean) {
                    setData(bean)
                }
            })
    }

    private fun setData(bean : ClassifiedDiagnosisDetailBean){
        // Only resp_code 200 adds rows. Any other code shows resp_msg, leaves the list as it is
        // and steps the page back, so the next load-more asks for the same page again.
        if (bean.resp_code == 200){
            dataList.addAll(bean.datas)
            adapter.notifyDataSetChanged()
            // finishLoadmore is called on both branches, so the footer stops loading whether or
            // not rows were added.
            smart_refresh_layout.finishLoadmore()
        }else{
            CsToastUtil.showLong(bean.resp_msg)
            if (page > 1) page--
            smart_refresh_layout.finishLoadmore()
        }
    }

    /**
     * 设置下拉刷新Material design样式
     */
    private fun setMaterialHeaderFoot(refreshLayout: SmartRefreshLayout) {
        // Applies the same styling as BaseFragment.setMaterialHeader, but uses the dialog's
        // context because there is no fragment activity here.
        refreshLayout.setRefreshHeader(
            MaterialHeader(context)
                .setShowBezierWave(false)
                .setColorSchemeColors(
                    context.resources.getColor(R.color.theme_bule)
                )
        )

        refreshLayout.setEnableHeaderTranslationContent(false)
        val footer = ClassicsFooter(context)
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setRefreshFooter(footer)
    }
}
