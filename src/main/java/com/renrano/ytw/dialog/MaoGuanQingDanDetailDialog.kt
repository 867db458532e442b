/*
 * Shows the detail of one tariff list entry by filling either a basic-information panel or a
 * fallback HS-code panel, then a list of labelled values and an attachment list. The typed
 * MaoGuanQingDanDetail decides which fields and labels exist, while the raw JSONObject supplies
 * the values under datas.contents, keyed by each define's key. Tapping the HS code opens
 * QueryTaxuRlesActivity. Tapping the supervision condition or inspection category starts a network
 * request, and its result opens a further dialog on the main thread. All views are filled once, in
 * onCreate, from the constructor data.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.ms.square.android.expandabletextview.ExpandableTextView
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.adapter.FuJianAdapter
import com.renrano.ytw.home_module.adapter.NameAndValueAdapter
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.home_module.bean.hgjgtj.HaiGuanJianGuanTiaoJianBean
import com.renrano.ytw.home_module.bean.jylb.JianYiLeiBieBean
import com.renrano.ytw.home_module.bean.mgqddetail.MaoGuanQingDanDetail
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * dataBean supplies the typed fields and the define list; jsonData must contain a datas.contents
 * object, or getJSONObject in onCreate throws JSONException.
 */
class MaoGuanQingDanDetailDialog(context: Context,var dataBean: MaoGuanQingDanDetail,var jsonData: JSONObject) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mgqd_detail_layout)
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener { dismiss() }
        //基本信息
        if (dataBean.datas.bdTariff!=null) {
            //如果基本信息不为null 则查询HS编码的界面隐藏
            findViewById<LinearLayout>(R.id.llJbxx).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llBottomHsCode).visibility = View.GONE
            // In this branch the tappable code comes from bdTariff, while the fallback branch
            // reads datas.hsCode instead.
            findViewById<TextView>(R.id.tvHsCode).text=dataBean.datas.bdTariff.hsCode
            findViewById<TextView>(R.id.tvHsCode).setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    // Only codes of at least four characters that
                    // ComprehensiveTaxRateUtil.isNumeric accepts open the search; a two-character
                    // code such as 84 is ignored without any feedback.
                    if (dataBean.datas.bdTariff.hsCode.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(dataBean.datas.bdTariff.hsCode)) {
                        //跳转到查询法律法规界面。
                        val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                        // The code is passed as the "keyword" extra, and the activity is started
                        // from the dialog's context.
                        intent.putExtra("keyword",dataBean.datas.bdTariff.hsCode)
                        context.startActivity(intent)
                    }
                }
            })
            findViewById<TextView>(R.id.tvJldw).text=dataBean.datas.bdTariff.measureUnit
            findViewById<TextView>(R.id.tvJgtj).text=dataBean.datas.bdTariff.supervisionCondition
            findViewById<TextView>(R.id.tvJylb).text=dataBean.datas.bdTariff.inspectionCategories
            findViewById<ExpandableTextView>(R.id.tvGoodsName).text=dataBean.datas.bdTariff.goodsName
            findViewById<ExpandableTextView>(R.id.tvGoodsNameEn).text=dataBean.datas.bdTariff.goodsNameEn
            findViewById<ExpandableTextView>(R.id.tvJbxxBz).text=dataBean.datas.bdTariff.memo
        }else{
            //基本信息 在查询HS编码下面的第一个框中显示
            findViewById<LinearLayout>(R.id.llJbxx).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llBottomHsCode).visibility = View.VISIBLE
            // With no bdTariff, only the HS code from datas is shown, in the bottom panel, and a
            // tap on it goes through the same length and numeric check.
            findViewById<TextView>(R.id.tvBootomHsCode).text=dataBean.datas.hsCode
            findViewById<TextView>(R.id.tvBootomHsCode).setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    if (dataBean.datas.hsCode.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(dataBean.datas.hsCode)) {
                        //跳转到查询法律法规界面。
                        val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                        intent.putExtra("keyword",dataBean.datas.hsCode)
                        context.startActivity(intent)
                    }
                }
            })
        }
        //中间标签
        val contents: JSONObject = jsonData.getJSONObject("datas").getJSONObject("contents")
        val list = ArrayList<NameValueBean>()
        // Rows follow the order of the define list, and a define is skipped when contents lacks
        // its key. For example, defines a, b and c against contents holding only a and c give two
        // rows, a then c.
        for (data in dataBean.datas.tariffListName.defines.datas) {
            if (contents.has(data.key)) {
                // getString returns the value as text even when the JSON holds a number there.
                list.add(NameValueBean(data.name,contents.getString(data.key)))
            }
        }
        val adapter = NameAndValueAdapter(R.layout.adapter_nameandvalue_item, list)
        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvCenter).layoutManager = manager
        findViewById<RecyclerView>(R.id.rvCenter).adapter = adapter

        //附件
        val namesFj:MutableList<NameValueBean> = ArrayList<NameValueBean>()
        for (bean in dataBean.datas.attachmentList) {
            // Every attachment gets the same fixed label plus its own name, so namesFj stays
            // index-aligned with attachmentList, which is also handed to the adapter.
            namesFj.add(NameValueBean("附件",bean.attachmentName))
        }
        val adapterFj: RecyclerView.Adapter<*> = FuJianAdapter(R.layout.adapter_nameandvalue_fujian_item, namesFj,dataBean.datas.attachmentList)
        val managerFj = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvFj).layoutManager = managerFj
        findViewById<RecyclerView>(R.id.rvFj).adapter = adapterFj


        //跳转到监管条件详情。
        findViewById<TextView>(R.id.tvJgtj).setOnClickListener {
            // The tap sends the condition text from bdTariff to the server instead of showing
            // details that are already loaded.
            showJgtjDialog(dataBean.datas.bdTariff.supervisionCondition)
        }
        //检验类别详情
        findViewById<TextView>(R.id.tvJylb).setOnClickListener {
            // Works like the condition tap above, but sends the inspection-category text from
            // bdTariff.
            showJylbDialog(dataBean.datas.bdTariff.inspectionCategories)
        }
    }


    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }


    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
    /**
     * Requests the details of a supervision condition for the year saved under "time_year" in
     * SPUtils. The call runs on the IO scheduler and its result is handled on the main thread. A
     * resp_code of 200 opens a JgtjTitleRvDialog with the returned datas; any other code shows
     * resp_msg as a long toast.
     */
    fun showJgtjDialog(supervisionCondition:String){
        RetrofitManager.api
            ?.getFindCustomsControlConditions(SPUtils.getInstance().getString("time_year"),supervisionCondition)!!
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: DefaultObserver<HaiGuanJianGuanTiaoJianBean?>(){
                override fun onSuccess(response: HaiGuanJianGuanTiaoJianBean?) {
                    if (response!!.resp_code==200){
                        //打开监管条件对话框
                        val dialog=context?.let { JgtjTitleRvDialog(it,response.datas) }
                        if (dialog!=null) {
                            if (!dialog.isShowing){
                                dialog.show()
                            }
                        }
                    }else CsToastUtil.showLong(response.resp_msg)
                }
            })
    }
    /**
     * Follows the same flow as showJgtjDialog, but it queries inspection categories and opens a
     * JylbTitleRvDialog listing the returned JylbData.
     */
    fun showJylbDialog(inspectionCategories:String){
        RetrofitManager.api
            ?.getFindCategoriesInspection(SPUtils.getInstance().getString("time_year"),inspectionCategories)!!
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: DefaultObserver<JianYiLeiBieBean?>(){
                override fun onSuccess(response: JianYiLeiBieBean?) {
                    if (response!!.resp_code==200){
                        val dialog=context?.let { JylbTitleRvDialog(it,response.datas) }
                        if (dialog!=null) {
                            if (!dialog.isShowing){
                                dialog.show()
                            }
                        }
                    }else CsToastUtil.showLong(response.resp_msg)
                }
            })
    }
}
