/*
 * Lets the user pick a date, then a currency, type an amount and see it converted into every
 * currency listed for that date. The dates load in initData into timeList, and picking one in the
 * date popup calls getBiZhong. That call refills biZhongList, the names for the currency popup,
 * and biZhongDatas, the rows for the adapter, in the same order. Picking a currency stores its
 * BzData in selectData, and the convert button writes each row's converted amount before redrawing
 * the list. The placeholder texts on the date and currency labels are what show whether a choice
 * has been made.
 */
package com.renrano.ytw.helper_module.activity

import android.text.TextUtils
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.adapter.HuiLvHuanSuanAdapter
import com.renrano.ytw.helper_module.bean.bizhong.BiZhongBean
import com.renrano.ytw.helper_module.bean.bizhong.BzData
import com.renrano.ytw.helper_module.bean.hlrq.HuiLvRiQiBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_activity_hlhs.*

/**
 *汇率换算
 */

class CurrencyConverterActivity : BaseActivity() {

    var timeList: ArrayList<String> = ArrayList()
    var biZhongList: ArrayList<String> = ArrayList()
    // Holds the same entries as biZhongList in the same order, so a popup position indexes
    // straight into it; the adapter shows this list.
    var biZhongDatas: ArrayList<BzData> = ArrayList()
    lateinit var popWindowTime: ListPopupWindow
    lateinit var popWindowBiZhong: ListPopupWindow
    // Set only when a currency is picked; the convert button reads it only after the currency
    // label has left its placeholder, so it is assigned by then.
    lateinit var selectData: BzData
    lateinit var adapter: HuiLvHuanSuanAdapter

    override fun getLayoutId(): Int = R.layout.home_activity_hlhs

    override fun initToolbar() {
        setRightViewGone()
        setToolbarTitle("汇率换算")
    }

    override fun initView() {
        // The listener reads popWindowTime only when clicked, and this method assigns it just
        // below.
        tvRiQi.setOnClickListener {
            popWindowTime.show()
        }
        popWindowTime = ListPopWidget.getListPopupWindow(timeList, this, tvRiQi)
        popWindowTime.setOnItemClickListener { parent, view, position, id ->
            tvRiQi.text = timeList[position]
            getBiZhong(timeList[position])
            popWindowTime.dismiss()
            // Resetting the currency label to its placeholder forces a new pick from the fresh
            // list, so the selectData from the previous date is not used for a conversion.
            tvBiZhong.text = "请选择币种"
            etJinE.setText("")
        }
        tvHuanSuan.setOnClickListener {
            if ("请选择日期" == tvRiQi.text.toString()) {
                CsToastUtil.showLong("请选择日期")
                return@setOnClickListener
            }
            if ("请选择币种" == tvBiZhong.text.toString()) {
                CsToastUtil.showLong("请选择币种")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etJinE.text.toString())) {
                CsToastUtil.showLong("请输入金额")
                return@setOnClickListener
            }
            // The amount times the chosen currency's value gives a common base, and each row's
            // amount is that base divided by the row's own value. Example: amount 100, selected
            // value 6.5 and row value 0.9 give 650 / 0.9 = 722.2222..., then round(7222222.2) =
            // 7222222, and 7222222 / 10000.0 = 722.2222.
            val baseAmount = etJinE.text.toString().toDouble() * selectData.value
            for (data in biZhongDatas) {
                // rounded to four decimal places
                data.huanSuanJinE = Math.round((baseAmount / data.value) * 10000) / 10000.0
            }
            // The converted amounts are written into the BzData objects themselves, so the adapter
            // has to redraw to show them.
            adapter.notifyDataSetChanged()
            KeyboardUtils.hideSoftInput(this)
        }

        //选择币种
        tvBiZhong.setOnClickListener {
            popWindowBiZhong.show()
        }
        popWindowBiZhong = ListPopWidget.getListPopupWindow(biZhongList, this, tvBiZhong)
        popWindowBiZhong.setOnItemClickListener { parent, view, position, id ->
            tvBiZhong.text = biZhongList[position]
            // This lookup works because biZhongList and biZhongDatas are filled from the same
            // response in the same order.
            selectData = biZhongDatas[position]
            popWindowBiZhong.dismiss()
        }
        adapter = HuiLvHuanSuanAdapter(R.layout.adapter_hlhs_item, biZhongDatas)
        val layoutManager = LinearLayoutManager(this)
        rv.layoutManager = layoutManager
        rv.adapter = adapter

    }

    override fun initData() {
        // The request runs on a new thread and its result comes back on the main thread. The
        // loading view appears on subscribe and doFinally hides it whether the call succeeds or
        // fails.
        RetrofitManager.getApi()?.getHuiLvRiQi()!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { showLoading() })
            .doFinally(this::hideLoading)
            .subscribe(object : DefaultObserver<HuiLvRiQiBean?>() {
                override fun onSuccess(dataJsonResult: HuiLvRiQiBean?) {
                    if (dataJsonResult!!.resp_code == 200) {
                        // Dates are only appended here; the date popup was built around this same
                        // list object in initView.
                        timeList.addAll(dataJsonResult.datas)
                    } else {
                        CsToastUtil.showLong(dataJsonResult.resp_msg)
                    }
                }
            })
    }

    /**
     * 获取币种
     */
    fun getBiZhong(time: String) {
        // Old currencies are cleared and the list is redrawn before the request, so rows from the
        // previous date are not shown while the new ones load.
        biZhongDatas.clear()
        biZhongList.clear()
        adapter.notifyDataSetChanged()
        RetrofitManager.getApi()?.getBiZhong(time)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { showLoading() })
            .doFinally(this::hideLoading)
            .subscribe(object : DefaultObserver<BiZhongBean?>() {
                override fun onSuccess(dataJsonResult: BiZhongBean?) {
                    if (dataJsonResult!!.resp_code == 200) {
                        for (data in dataJsonResult.datas) {
                            biZhongList.add(data.name)
                        }
                        biZhongDatas.addAll(dataJsonResult.datas)
                        adapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(dataJsonResult.resp_msg)
                    }
                }
            })
    }
}
