/*
 * Binds each SzDataThree row into a list item that shows its HS code, unit, goods names, several
 * rate values from expands.jk and the first expands.ck entry. The supervision-condition and
 * inspection-category cells are clickable. A click sends that cell's code, with the "time_year"
 * string read from SPUtils, to a RetrofitManager.api request. The request runs on the io scheduler
 * and its result is handled on the main thread. A resp_code of 200 opens a dialog that lists the
 * returned datas; any other code shows resp_msg as a long toast.
 */
package com.renrano.ytw.helper_module.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.JgtjTitleRvDialog
import com.renrano.ytw.dialog.JylbTitleRvDialog
import com.renrano.ytw.helper_module.bean.pair.SzDataThree
import com.renrano.ytw.home_module.bean.hgjgtj.HaiGuanJianGuanTiaoJianBean
import com.renrano.ytw.home_module.bean.jylb.JianYiLeiBieBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShuiZeThreeAdapter(layoutResId: Int, data: MutableList<SzDataThree>, context: Context) : BaseQuickAdapter<SzDataThree, BaseViewHolder>(layoutResId, data) {
    /**
     * Kept as a property so that the lookup callbacks, which run after convert has returned, can
     * still build their dialogs with it.
     */
    var context: Context = context

    override fun convert(helper: BaseViewHolder, item: SzDataThree) {

        // Each field is written only when non-empty. A reused row is blanked first, so a field this
        // item lacks shows nothing, and a click opens no lookup of the previous item.
        for (id in intArrayOf(R.id.tvHs, R.id.tvDw, R.id.tvJgtj, R.id.tvJylb, R.id.tvCpmc, R.id.tvCpmc2,
                R.id.tvZhgsl, R.id.tvPtsl, R.id.tvZdsl, R.id.tvYdsl, R.id.tvCkts)) {
            helper.setText(id, "")
        }
        helper.getView<TextView>(R.id.tvJgtj).setOnClickListener(null)
        helper.getView<TextView>(R.id.tvJylb).setOnClickListener(null)
        if (!TextUtils.isEmpty(item.hsCode)) {
            helper.setText(R.id.tvHs, item.hsCode)
        }
        if (!TextUtils.isEmpty(item.measureUnit)) {
            helper.setText(R.id.tvDw, item.measureUnit)
        }
        // The same view takes both the text and the click listener, so a row that has no
        // supervision condition stays blank and cannot be clicked.
        val tvJgtj = helper.getView<TextView>(R.id.tvJgtj)
        if (!TextUtils.isEmpty(item.supervisionCondition)) {
            tvJgtj.text = item.supervisionCondition
            // The lambda captures this item's code at bind time, and each click starts a new
            // request.
            tvJgtj.setOnClickListener { showJgtjDialog(item.supervisionCondition) }
        }
        val tvJylb = helper.getView<TextView>(R.id.tvJylb)
        if (!TextUtils.isEmpty(item.inspectionCategories)) {
            tvJylb.text = item.inspectionCategories
            tvJylb.setOnClickListener {
                showJylbDialog(item.inspectionCategories)
            }
        }

        if (!TextUtils.isEmpty(item.goodsName)) {
            helper.setText(R.id.tvCpmc, item.goodsName)
        }
        if (!TextUtils.isEmpty(item.goodsNameEn)) {
            helper.setText(R.id.tvCpmc2, item.goodsNameEn)
        }
        // Unlike the three values below, zhg.value is written whenever jk exists, even when that
        // value is empty.
        if (item.expands.jk != null) {
            helper.setText(R.id.tvZhgsl, item.expands.jk.zhg.value)
        }
        if (item.expands.jk != null && !TextUtils.isEmpty(item.expands.jk.pt.value)) {
            helper.setText(R.id.tvPtsl, item.expands.jk.pt.value)
        }
        if (item.expands.jk != null && !TextUtils.isEmpty(item.expands.jk.zd.value)) {
            helper.setText(R.id.tvZdsl, item.expands.jk.zd.value)
        }
        if (item.expands.jk != null && !TextUtils.isEmpty(item.expands.jk.zzs.value)) {
            helper.setText(R.id.tvYdsl, item.expands.jk.zzs.value)
        }
        // Only the first ck entry is shown; an empty ck list shows none.
        if (!item.expands.ck.isNullOrEmpty() && !TextUtils.isEmpty(item.expands.ck.get(0).ts.value)) {
            helper.setText(R.id.tvCkts, item.expands.ck.get(0).ts.value)
        }
    }

    fun showJgtjDialog(supervisionCondition: String) {
        // The query uses the year string stored in shared preferences plus the clicked code. api
        // is nullable, so the non-null assertion on the next line throws if it is null.
        val findCustomsControlConditions = RetrofitManager.api?.getFindCustomsControlConditions(SPUtils.getInstance().getString("time_year"), supervisionCondition)
        findCustomsControlConditions!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<HaiGuanJianGuanTiaoJianBean>() {
                    override fun onSuccess(t: HaiGuanJianGuanTiaoJianBean?) {
                        // t is asserted non-null, and only code 200 leads to a dialog.
                        if (t!!.resp_code == 200) {

                            // The dialog is built from the returned datas with the adapter's
                            // stored context and is shown only if it is not already showing.
                            val dialog = context?.let { JgtjTitleRvDialog(it, t.datas) }
                            if (dialog != null) {
                                if (!dialog.isShowing) {
                                    dialog.show()
                                }
                            }

                        } else {
                            // No dialog is built in this branch; the server's message is the only
                            // feedback.
                            CsToastUtil.showLong(t.resp_msg)
                        }
                    }
                })
    }

    fun showJylbDialog(inspectionCategories: String) {
        val findCategoriesInspection = RetrofitManager.api?.getFindCategoriesInspection(SPUtils.getInstance().getString("time_year"), inspectionCategories)
        // subscribeOn moves the request off the main thread. observeOn brings the callback back to
        // it, because Android requires dialogs to be shown there.
        findCategoriesInspection!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultObserver<JianYiLeiBieBean>() {
                    // As for the supervision conditions, any code but 200 shows the server's resp_msg.
                    override fun onSuccess(t: JianYiLeiBieBean?) {
                        if (t!!.resp_code == 200) {

                            // The inspection-category datas fill a JylbTitleRvDialog, following
                            // the same show rule as the supervision dialog.
                            val dialog = context?.let { JylbTitleRvDialog(it, t.datas) }
                            if (dialog != null) {
                                if (!dialog.isShowing) {
                                    dialog.show()
                                }
                            }

                        } else {
                            CsToastUtil.showLong(t.resp_msg)
                        }
                    }
                })
    }
}
