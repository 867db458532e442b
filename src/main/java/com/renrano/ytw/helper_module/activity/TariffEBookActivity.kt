/*
 * Shows the first level of a tariff e-book as a list. initView builds the adapter around
 * szDataOneList. initData then calls getOneData, which requests the entries for the year stored
 * under the "time_year" preference key, appends them to that same list and refreshes the adapter.
 */
package com.renrano.ytw.helper_module.activity

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.adapter.ShuiZeDianZiShuItemAdapter
import com.renrano.ytw.helper_module.bean.szdzs1.ShuiZeDianZiShuOneBean
import com.renrano.ytw.helper_module.bean.szdzs1.SzDataOne
import com.renrano.ytw.util.CsToastUtil
import kotlinx.android.synthetic.main.helper_activity_szdzs_layout.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *税则电子书
 */
class TariffEBookActivity : BaseActivity() {
    /**
     * The adapter reads this same list object, and getOneData only appends to it.
     */
    val szDataOneList: ArrayList<SzDataOne> = ArrayList()
    lateinit var adapter: ShuiZeDianZiShuItemAdapter

    override fun getLayoutId(): Int = R.layout.helper_activity_szdzs_layout

    override fun initToolbar() {
        setToolbarTitle("税则电子书")
        setRightViewGone()
    }

    override fun initView() {
        adapter = ShuiZeDianZiShuItemAdapter(this, szDataOneList, object : ShuiZeDianZiShuItemAdapter.InterFaceListener {
            override fun clickOne(szDataOne: SzDataOne?) {
            }
        })
        val layoutManager = LinearLayoutManager(this)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
    }

    override fun initData() {
        getOneData()
    }

    fun getOneData() {
        // The year is read from shared preferences under "time_year" each time this runs.
        val bdClassfyList = RetrofitManager.getApi()?.getBdClassfyList(SPUtils.getInstance().getString("time_year"))
        bdClassfyList!!.enqueue(object : Callback<ShuiZeDianZiShuOneBean> {
            // Retrofit on Android delivers enqueue callbacks on the main thread, so the adapter
            // and the toast can be used here directly.
            override fun onResponse(call: Call<ShuiZeDianZiShuOneBean>?, response: Response<ShuiZeDianZiShuOneBean>?) {
                val shuiZeDianZiShuOneBeans = response?.body()
                // A null response or body makes this comparison false, so that case goes to the
                // error branch.
                if (shuiZeDianZiShuOneBeans?.resp_code == 200) {
                    val data = shuiZeDianZiShuOneBeans!!.datas.list.data
                    szDataOneList.addAll(data)
                    // This is checked after appending, so the empty view is set only when the list
                    // is still empty after the response's entries have been added.
                    if (szDataOneList.size == 0) {
                        val inflate = LayoutInflater.from(applicationContext).inflate(R.layout.layout_no_data, null, false)
                        adapter.emptyView = inflate
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    // An HTTP error status brings no body.
                    CsToastUtil.showLong(shuiZeDianZiShuOneBeans?.resp_msg ?: "网络错误(" + response?.code() + ")")
                }
            }

            override fun onFailure(call: Call<ShuiZeDianZiShuOneBean>?, t: Throwable) {
            }
        })
    }
}
