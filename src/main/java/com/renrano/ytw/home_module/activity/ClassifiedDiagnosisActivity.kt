/*
 * Implements a goods classification check: the user enters a 10-digit HS code and a goods-name
 * keyword, the server is queried, and the matching rows are listed. initView marks both labels
 * with a red asterisk, binds the adapter to dataList and inflates the header and footer views
 * once. A tap on the query button runs checkInfo, then restoreData, then getData, and setData
 * fills the list when the response arrives. dataList and goodsCount are shared by all these steps
 * and are reset before each query.
 */
package com.renrano.ytw.home_module.activity

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.ClassifiedDiagnosisDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.adapter.ClassifiedDiagnosisAdapter
import com.renrano.ytw.home_module.bean.ClassifiedDiagnosisBean
import com.renrano.ytw.home_module.bean.ClassifiedDiagnosisData
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import com.renrano.ytw.util.SpanUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_cda_layout.*

import java.util.HashMap

/**
 * 商品归类诊断
 */
class ClassifiedDiagnosisActivity : BaseActivity() {
    /**
     * Both views come from the same layout. They are attached to the adapter only after a
     * non-empty successful result, and restoreData detaches them before each new query.
     */
    private lateinit var headerView: View
    private lateinit var footView: View
    /**
     * Holds the sum of goodsCount over the current result rows; rows with 3, 0 and 5 give 8. It is
     * reset to 0 in restoreData so totals do not add up across queries.
     */
    var goodsCount: Int = 0
    /**
     * This is the same list object the adapter shows, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    var dataList: ArrayList<ClassifiedDiagnosisData> = ArrayList()
    lateinit var classifiedDiagnosisAdapter: ClassifiedDiagnosisAdapter
    lateinit var header: TextView
    lateinit var foot: TextView

    override fun initToolbar() {
        setToolbarTitle("归类诊断")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cda_layout
    }

    override fun initView() {
        //初始化tip
        initTip()
        //初始化adapter
        initAdapter()
    }

    override fun initData() {

    }

    private fun initTip() {
        tv_hscode_tip.text = SpanUtil.setRedSpan(this, "*HS编码", 0, 1);
        tv_goodname_tip.text = SpanUtil.setRedSpan(this, "*商品名称", 0, 1);
    }

    private fun initAdapter() {
        classifiedDiagnosisAdapter = ClassifiedDiagnosisAdapter(R.layout.adapter_cda_item, dataList)
        classifiedDiagnosisAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tv_hs_code) {
                //查看归类规则
                val intent = Intent(this, QueryTaxuRlesActivity::class.java)
                intent.putExtra("keyword", dataList.elementAt(i).hsCode)
                startActivity(intent)
            } else if (view.id == R.id.tv_goods_count) {
                // A row with zero goods opens nothing. Otherwise the dialog gets that row's code
                // and the name field's current text.
                if (dataList.elementAt(i).goodsCount != 0) {
                    //查看归类案例
                    ClassifiedDiagnosisDialog(this, dataList.elementAt(i).hsCode, etGoogName.text.toString()).show()
                }
            }

        }
        val layoutManager = LinearLayoutManager(this)
        rv.layoutManager = layoutManager
        rv.adapter = classifiedDiagnosisAdapter
        //初始化header和foot
        initHeaderFoot()

    }

    private fun initHeaderFoot() {
        val inflater = LayoutInflater.from(this)
        headerView = inflater.inflate(R.layout.header_foot_classifieddiagnosis_adapter, null, false)
        footView = inflater.inflate(R.layout.header_foot_classifieddiagnosis_adapter, null, false)
        header = headerView.findViewById<TextView>(R.id.tv_header)
        // Both lookups use tv_header because both views are inflated from one layout; each lookup
        // searches only its own view.
        foot = footView.findViewById<TextView>(R.id.tv_header)
    }

    @OnClick(R.id.tv_query)
    fun onClick(view: View) {
        if (view.id == R.id.tv_query) {
            checkInfo()
        }
    }

    private fun checkInfo() {
        // Only the length is checked, not which characters are typed: 10 characters pass and 9
        // show the toast.
        if (etHsCode.text.length != 10) {
            CsToastUtil.showLong("请输入10位HS编码")
            return
        }
        if (TextUtils.isEmpty(etGoogName.text)) {
            CsToastUtil.showLong("商品名称关键字不能为空")
            return
        }
        restoreData()
    }

    //重置数据并重新查询
    private fun restoreData() {
        goodsCount = 0
        dataList.clear()
        // Detaching first keeps setHeaderFootText from adding a second header and footer on the
        // next non-empty result.
        classifiedDiagnosisAdapter.removeAllHeaderView()
        classifiedDiagnosisAdapter.removeAllFooterView()
        getData()
    }

    private fun getData() {
        val map = HashMap<String, String>()
        map.put("hsCode", etHsCode.text.toString())
        map.put("goodsName", etGoogName.text.toString())
        // The `!!` throws if RetrofitManager.api is null.
        RetrofitManager.api?.getClassifiedDiagnosis(map)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                // Runs after success or error, so the loading indicator shown on subscribe is
                // always hidden.
                hideLoading()
            }
            .subscribe(object : DefaultObserver<ClassifiedDiagnosisBean>() {
                override fun onSuccess(bean: ClassifiedDiagnosisBean) {
                    setData(bean)
                }
            })

    }

    private fun setData(bean: ClassifiedDiagnosisBean) {
        if (bean.resp_code == 200) {
            dataList.addAll(bean.datas)
            // An empty result shows the no-data view, and the header and footer stay detached.
            if (dataList.size == 0) {
                //设置没有数据
                val inflate = LayoutInflater.from(applicationContext).inflate(R.layout.layout_no_data, null, false)
                classifiedDiagnosisAdapter.emptyView = inflate

            } else {
                for (data in dataList) {
                    goodsCount += data.goodsCount
                }
                //设置header
                setHeaderFootText()
            }
            classifiedDiagnosisAdapter.setGoodsCount(goodsCount)
            // Reads the field when the response arrives, not the text that was sent with the
            // query.
            classifiedDiagnosisAdapter.setHsCode(etHsCode.text.toString())
            classifiedDiagnosisAdapter.notifyDataSetChanged()
        } else {
            // On any code other than 200, the server message is shown and the list stays empty
            // after the reset.
            CsToastUtil.showLong(bean.resp_msg)
        }

    }

    private fun setHeaderFootText() {
        classifiedDiagnosisAdapter.addHeaderView(headerView)
        classifiedDiagnosisAdapter.addFooterView(footView)
        // With rows of 3, 0 and 5, the header reads "共检索到 8 条数据".
        header.text = "共检索到 $goodsCount 条数据"
        foot.text = "以上从归类先例中检索分析所得，仅供参考，本公司不承担使用此诊断结果引起的任何责任，使用人需承担由此引起的所有风险。"
    }


}
