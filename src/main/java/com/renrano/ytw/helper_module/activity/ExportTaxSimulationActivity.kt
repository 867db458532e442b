/*
 * Runs an export-duty estimate screen. It loads a list of dates, then the currencies and exchange
 * rates for the chosen date, and looks up goods details and a duty rate whenever the HS code text
 * changes. Three popup lists let the user pick the date, the currency and the trade term; picking
 * a date fetches currencies again, and picking a currency copies its rate into tvHl. The calculate
 * button checks the inputs, lets calculationYsje turn the price, quantity, freight, insurance,
 * rate and duty rate into values shown in text views, then reads the duty back to add a row to
 * bottomList and re-sum the total.
 */
package com.renrano.ytw.helper_module.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.adapter.JinKouShuiKuanMoNiAdapter
import com.renrano.ytw.helper_module.bean.bizhong.BiZhongBean
import com.renrano.ytw.helper_module.bean.bizhong.BzData
import com.renrano.ytw.helper_module.bean.databean.DataBean
import com.renrano.ytw.helper_module.bean.gslx.GuanShuiLeiXingData
import com.renrano.ytw.helper_module.bean.hscode.Ck
import com.renrano.ytw.helper_module.bean.hscode.HsCodeDetailBean
import com.renrano.ytw.helper_module.bean.jkskbean.JinKouShuiKuanBean
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_activity_cksmnjs.*

class ExportTaxSimulationActivity : BaseActivity() {
    // Filled in place by initData and indexed by position in the date popup's click handler.
    var dateList: ArrayList<String> = ArrayList()//日期
    // Names from biZhongDatas in the same order, rebuilt on every currency load; the popup click
    // looks the picked name back up in biZhongDatas to find its rate.
    var biZhongList: ArrayList<String> = ArrayList()//币种s
    // Set only when a currency load succeeds; each item's value is the rate that gets copied into
    // tvHl.
    lateinit var biZhongDatas: List<BzData>
    var chengJiaoFangShiList: ArrayList<String> = ArrayList()//成交方式
    lateinit var popGslx: ListPopupWindow
    lateinit var popDate: ListPopupWindow//日期s
    lateinit var popBiZhong: ListPopupWindow//币种
    lateinit var popCjfs: ListPopupWindow//成交方式
    lateinit var guanShuiLeiXingData: List<GuanShuiLeiXingData>
    // Rows added by the calculate button; tvHj shows the integer sum of every row's
    // jinKouShuiZongE.
    var bottomList:ArrayList<JinKouShuiKuanBean> = ArrayList()

    lateinit var adapter:JinKouShuiKuanMoNiAdapter

    override fun getLayoutId(): Int {
        return R.layout.home_activity_cksmnjs
    }

    override fun initToolbar() {
        setRightViewGone()
        setToolbarTitle("出口税款模拟计算")
    }

    override fun initData() {
        val api = RetrofitManager.api
        // Loading is shown for the whole request. On success the first date is selected and its
        // currencies are loaded; otherwise the server message is shown.
        api?.findCurrencysDate()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { d: Disposable -> showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<DataBean>() {
                override fun onSuccess(t: DataBean?) {
                    if(t!!.resp_code == 200){
                        val datas = t.datas
                        dateList.addAll(datas)
                        // datas[0] needs at least one date. The first date becomes the default and
                        // drives the first currency request.
                        tvData.text = datas[0]
                        getBiZhong(datas[0])
                    }else{
                        CsToastUtil.showLong(t.resp_msg)
                    }
                }
            })
    }

    // Fetches the currencies for one date and makes the first one the current choice, so after a
    // successful load tvHl holds the rate of the currency named in tvBiZhong.
    fun getBiZhong(date:String){
        val api = RetrofitManager.api
        api?.getBiZhong(date)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { d: Disposable -> showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<BiZhongBean>() {
                override fun onSuccess(t: BiZhongBean?) {
                    if(t!!.resp_code == 200){
                        biZhongDatas = t.datas
                        // Cleared before refilling so that switching dates does not append a
                        // second set of names.
                        biZhongList.clear()
                        for (bean in biZhongDatas){
                            biZhongList.add(bean.name)
                        }
                        tvBiZhong.text = biZhongDatas[0].name
                        tvHl.text = biZhongDatas[0].value.toString()
                    }else{
                        CsToastUtil.showLong(t.resp_msg)
                    }
                }
            })
    }

    override fun initView() {
        chengJiaoFangShiList.add("CIF")
        chengJiaoFangShiList.add("CFR")
        chengJiaoFangShiList.add("FOB")

        popDate = ListPopWidget.getListPopupWindow(dateList, this@ExportTaxSimulationActivity, llData)
        popDate.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                tvData.text = dateList[position]
                getBiZhong(dateList[position])
                popDate.dismiss()
            }
        })
        tvData.setOnClickListener { popDate.show() }

        popBiZhong = ListPopWidget.getListPopupWindow(biZhongList, this@ExportTaxSimulationActivity, llBiZhong)
        popBiZhong.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                tvBiZhong.text = biZhongList[position]
                // Matches by name rather than by position; if two currencies share a name, the
                // last one's rate wins.
                for(b in biZhongDatas){
                    if(b.name == biZhongList[position]){
                        tvHl.text = b.value.toString()
                    }
                }
                popBiZhong.dismiss()
            }
        })
        tvBiZhong.setOnClickListener { popBiZhong.show() }

        // The trade-term list holds only the three values added above. calculationYsje compares
        // tvCjfs against CFR and CIF, and any other text, FOB included, leaves the amount
        // unchanged.
        popCjfs = ListPopWidget.getListPopupWindow(chengJiaoFangShiList, this@ExportTaxSimulationActivity, tvCjfs)
        popCjfs.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                tvCjfs.text = chengJiaoFangShiList[position]
                popCjfs.dismiss()
            }
        })
        tvCjfs.setOnClickListener { popCjfs.show() }


        val etHsCode = findViewById<EditText>(R.id.etHsCode)
        etHsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit that leaves non-empty text starts a new lookup, so typing an eight-digit
            // code sends up to eight requests. Clearing the field sends none and leaves the
            // earlier goods details on screen.
            override fun afterTextChanged(editable: Editable) {
                val hsCode = editable.toString()
                if(!TextUtils.isEmpty(hsCode)){
                    getHsCode(hsCode)
                }
            }
        })


        adapter = JinKouShuiKuanMoNiAdapter(R.layout.adapter_jkskmnjs_layout, bottomList)
        val layoutManager = LinearLayoutManager(this)
        rv.layoutManager =layoutManager
        rv.adapter = adapter
        // Runs when a child view in a row is clicked. After that row is removed, the total is
        // summed again over bottomList in whole numbers.
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            adapter1.remove(position)
            var total = 0
            for(data in bottomList){
                total+=data.jinKouShuiZongE.toInt()
            }
            tvHj.text = total.toString()
        }

        llQc.setOnClickListener { //清除
            // Emptying the HS code fires the watcher but starts no lookup, because the watcher
            // skips empty text. Trade term, date, currency, rate and the list of rows are not
            // reset.
            etHsCode.setText("")
            tvGoogName.text = ""
            tvGoogNameEn.text = ""
            tvMeasureUnit.text = ""
            etChengJiaoDanJia.setText("")
            etChengJiaoShuLiang.setText("")
            etYf.setText("")
            etBxfl.setText("")
            tvYsjg.text = ""
            tvGslx.text = ""
            tvGssl.text = ""
            tvJksze.text = ""
        }
        // Checks the HS code, then the unit price, then the quantity, and stops at the first empty
        // one with a toast. Freight and insurance may be left blank.
        llJs.setOnClickListener {
            if(TextUtils.isEmpty(etHsCode.text.toString())){
                CsToastUtil.showLong("HS编码不能为空")
            }else{
                if(TextUtils.isEmpty(etChengJiaoDanJia.text.toString())){
                    CsToastUtil.showLong("成交单 (总) 价不能为空")
                }else{
                    if(TextUtils.isEmpty(etChengJiaoShuLiang.text.toString())){
                        CsToastUtil.showLong("成交数量不能为空")
                    }else{
                        // Must run before tvJksze is read below, because the row's duty amount is
                        // taken from the text this call writes.
                        calculationYsje()

                        val hsCode:String = etHsCode.text.toString()
                        val dj:String = etChengJiaoDanJia.text.toString()
                        val sl = etChengJiaoShuLiang.text.toString()
                        val zongE = tvJksze.text.toString()

                        val bean = JinKouShuiKuanBean(
                            hsCode,
                             "",
                             dj,
                             sl,
                            zongE
                        )

                        bottomList.add(bean)
                        adapter.notifyDataSetChanged()

                        // Summed as integers, so rows of 10 and 25 give 35.
                        var total = 0
                        for(data in bottomList){
                            total+=data.jinKouShuiZongE.toInt()
                        }
                        tvHj.text = total.toString()



                    }
                }
            }

        }

    }

    /**
     * 根据hscode查询商品信息
     */
    fun getHsCode(hsCode: String){
        val api = RetrofitManager.api
        // The year passed with the code is the value stored under "time_year".
        api?.findhsCodeBegin(hsCode,SPUtils.getInstance().getString("time_year"))!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : DefaultObserver<HsCodeDetailBean>() {
                    override  fun onSuccess(hsCodeDetail: HsCodeDetailBean?) {
                        if (hsCodeDetail!!.resp_code == 200) {
                            // With zero matches nothing on screen changes; otherwise only the
                            // first match and its first ck entry are used.
                            if(hsCodeDetail.datas.list.count != 0){
                                val data = hsCodeDetail.datas.list.data[0]
                                tvGoogName.text = data.goodsName
                                tvGoogNameEn.text = data.goodsNameEn
                                tvMeasureUnit.text = data.measureUnit
                                val ck:Ck = data.expands.ck[0]
                                // Picks the duty rate: tbgs when its value is non-empty, else zd
                                // when its value is non-empty, else gs, even if gs is empty too.
                                // For example, tbgs empty, zd "5" and gs "10" give zd with 5.
                                if(!TextUtils.isEmpty(ck.tbgs.value)){
                                    tvGslx.text = ck.tbgs.name
                                    tvGssl.text = ck.tbgs.value
                                }else if(TextUtils.isEmpty(ck.tbgs.value)){
                                    if(TextUtils.isEmpty(ck.zd.value)){
                                        tvGslx.text = ck.gs.name
                                        tvGssl.text = ck.gs.value
                                    }

                                    // This check and the next one both pick zd, so once zd has a
                                    // value, the value of gs does not matter.
                                    if(!TextUtils.isEmpty(ck.zd.value) && TextUtils.isEmpty(ck.gs.value)){
                                        tvGslx.text = ck.zd.name
                                        tvGssl.text = ck.zd.value
                                    }

                                    if(!TextUtils.isEmpty(ck.zd.value) && !TextUtils.isEmpty(ck.gs.value)){
                                        tvGslx.text = ck.zd.name
                                        tvGssl.text = ck.zd.value
                                    }
                                }
                            }
                        } else {
                            CsToastUtil.showLong(hsCodeDetail.resp_msg)
                        }
                    }
                }
            )
    }

    // Reads every input from the views and writes its results to tvYsjg and tvJksze. Price,
    // quantity and tvHl must hold numbers, because they are converted without a fallback.
    fun calculationYsje(){
        //计算应收金额
        //价格*数量
        var p = 0
        // Price and quantity may carry decimals; their product is truncated to a whole number.
        // Every later step works on this integer amount p.
        p = (etChengJiaoDanJia.text.toString().toDouble()*etChengJiaoShuLiang.text.toString().toDouble()).toInt()
        // A blank freight field means no freight.
        val yf = etYf.text.toString().toDoubleOrNull() ?: 0.0
        //如果价格条件为CFR或CIF，则进行相应运费、保费的计算
        if("CFR" == tvCjfs.text){//CFR，需要减国外运费
            // CFR subtracts the freight and truncates the result: 1000 − 50.5 = 949.5 becomes 949.
            p = (p - yf).toInt()
        }else if("CIF" == tvCjfs.text){//CIF，需要减国外运费、保险费
            // Default insurance rate, used when etBxfl is blank or not numeric.
            var bf = 0.003
            if(!TextUtils.isEmpty(etBxfl.text.toString())){//有保险费率的情况下
                if(ComprehensiveTaxRateUtil.isNumeric(etBxfl.text.toString())){//输入的保险费率是数字
                    bf = etBxfl.text.toString().toDouble()
                }
            }
            // A value below 1 is taken as a rate of the amount, and 1 or more as a fixed premium.
            // With p at 1000, 0.003 gives 3 while 20 stays 20. With freight 50 and the default
            // rate, p becomes 1000 − 50 − 3 = 947.
            if(bf<1){
                bf *= p
            }
            val pFOB = p - yf
            p = (pFOB-bf).toInt()
        }
        //应收金额 = 成交金额(抵达价) * 汇率 / （ 1+关税率）
        //                                hl         gssl
        // tvGssl holds a percentage, so 20 means a rate of 0.2. For example, 1000 × 6.5 / 1.2 ≈
        // 5416.67. A blank rate (no rate looked up yet, or none found) counts as no duty.
        val gssl = tvGssl.text.toString().toDoubleOrNull() ?: 0.0
        // The rate comes from tvHl, which a currency load or a currency pick fills; p is already a
        // whole number here.
        val ysje = p * tvHl.text.toString().toDouble() / (1+gssl/100)
        //取整数
        val  ysjg = Math.round( ysje.toInt().toDouble()/100)
        tvYsjg.text = ysjg.toInt().toString()

        //计算税款总额
        // tvGssl holds a percentage, as above. For example, 54 × 20 / 100 = 10.8, and the
        // decimals are dropped when shown.
        val sk = ysjg*gssl/100
        // This text becomes the new row's duty amount and, through it, part of the total in tvHj.
        tvJksze.text = sk.toInt().toString()

    }
}
