/*
 * Runs an import-duty estimate for one good and keeps a list of past results with a running total.
 * initData loads origin countries and rate dates, and the first date triggers getBiZhong, which
 * fills the currency list and exchange rate. Typing an HS code calls getHsCode, which fills goods
 * details and the consumption and value-added tax rates. Picking an origin, or a code arriving
 * after one is picked, calls findTariffRateType for the duty types and rate. Pressing calculate
 * runs calculationYsje, calculationGs, calculationXfs and calculationZzs in a chain, each reading
 * rates from the screen and writing its result there, then stores the total as a new row.
 */
package com.renrano.ytw.helper_module.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.adapter.JinKouShuiKuanMoNiAdapter
import com.renrano.ytw.helper_module.bean.bizhong.BiZhongBean
import com.renrano.ytw.helper_module.bean.bizhong.BzData
import com.renrano.ytw.helper_module.bean.databean.DataBean
import com.renrano.ytw.helper_module.bean.findcountry.CountryData
import com.renrano.ytw.helper_module.bean.findcountry.FindCountryBean
import com.renrano.ytw.helper_module.bean.gslx.GuanShuiLeiXingData
import com.renrano.ytw.helper_module.bean.gslx.TariffRateTypeBean
import com.renrano.ytw.helper_module.bean.hscode.HsCodeDetailBean
import com.renrano.ytw.helper_module.bean.jkskbean.JinKouShuiKuanBean
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_activity_jksmnjs.*

class SimulationCalculationOfImportTaxActivity: BaseActivity() {
    // Each popup is built from one of the name lists below, and those lists are filled or cleared
    // in place rather than replaced.
    lateinit var popCountry:ListPopupWindow
    lateinit var popDate:ListPopupWindow
    lateinit var popBiZhong:ListPopupWindow
    lateinit var popGslx:ListPopupWindow
    lateinit var popCjfs:ListPopupWindow
    // Display names only, shown in the pickers; countryData, biZhongDatas and guanShuiLeiXingData
    // hold the matching full records, looked up by name.
    var countryList = ArrayList<String>()
    var dateList = ArrayList<String>()
    var biZhongList = ArrayList<String>()
    var guanShuiLeiXingList = ArrayList<String>()
    var chengJiaoFangShiList = ArrayList<String>()
    // Result rows, one per successful calculation, shared with the adapter; the footer total is
    // the sum of these rows.
    var bottomList = ArrayList<JinKouShuiKuanBean>()
    // Assigned only when the matching request succeeds, so these records exist only after a 200
    // response.
    lateinit var countryData:List<CountryData>
    lateinit var biZhongDatas:List<BzData>
    lateinit var guanShuiLeiXingData:List<GuanShuiLeiXingData>
    lateinit var adapter: JinKouShuiKuanMoNiAdapter
    override fun initToolbar() {
        setRightViewGone()
        setToolbarTitle("进口税款模拟计算")
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_jksmnjs
    }

    override fun initView() {
        // The trade terms are fixed; calculationYsje compares the chosen text against these exact
        // strings.
        chengJiaoFangShiList.add("CIF")
        chengJiaoFangShiList.add("CFR")
        chengJiaoFangShiList.add("FOB")
        popCountry = ListPopWidget.getListPopupWindow(countryList,this,tvYcg)
        /**
         * 原产地
         */
        popCountry.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The list holds names only, so the chosen name is matched back to its record to
                // get the country code for the duty-type lookup.
                tvYcg.setText(countryList[position])
                for (data: CountryData in countryData){
                    if (countryList[position] == data.name){
                        findTariffRateType(etHsCode.text.toString(),data.value)
                    }
                }
                popCountry.dismiss()
            }
        })
        // The origin popup opens only once an HS code is entered, because the duty-type lookup
        // needs both the code and the country.
        tvYcg.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(etHsCode.text.toString())){
                CsToastUtil.showLong("请输入HS编码")
            }else{
                popCountry.show()
            }
        })
        /**
         * 日期
         */
        popDate = ListPopWidget.getListPopupWindow(dateList,this,llData)
        popDate.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Choosing a date reloads the currencies for that date, which resets the currency
                // and exchange rate to the first entry returned.
                tvData.setText(dateList[position])
                getBiZhong(dateList[position])
                popDate.dismiss()
            }
        })
        tvData.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                popDate.show()
            }
        })
        /**
         * 币种
         */
        popBiZhong = ListPopWidget.getListPopupWindow(biZhongList,this,llBiZhong)
        popBiZhong.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The exchange rate shown here is the one calculationYsje multiplies by.
                tvBiZhong.setText(biZhongList[position])
                for (data: BzData in biZhongDatas){
                    if (data.name == biZhongList[position]){
                        tvHl.setText(data.value.toString())
                    }
                }
                popBiZhong.dismiss()
            }
        })
        tvBiZhong.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                popBiZhong.show()
            }
        })
        /**
         * 关税类型
         */
        popGslx = ListPopWidget.getListPopupWindow(guanShuiLeiXingList,this,tvGslx)
        popGslx.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Choosing a duty type sets the duty percentage that calculationGs reads.
                tvGslx.setText(guanShuiLeiXingList[position])
                for (data: GuanShuiLeiXingData in guanShuiLeiXingData){
                    if (data.name == guanShuiLeiXingList[position]){
                        tvGssl.setText(data.value.toString())
                    }
                }
                popGslx.dismiss()
            }
        })
        tvGslx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                popGslx.show()
            }
        })
        /**
         * 成交方式
         */
        popCjfs = ListPopWidget.getListPopupWindow(chengJiaoFangShiList,this,tvCjfs)
        popCjfs.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                tvCjfs.setText(chengJiaoFangShiList[position])
                popCjfs.dismiss()
            }
        })
        tvCjfs.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                popCjfs.show()
            }
        })
        etHsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each change that leaves non-empty text sends a lookup for the whole current code;
            // clearing the field sends nothing.
            override fun afterTextChanged(s: Editable) {
                val hsCode = s.toString()
                if (!TextUtils.isEmpty(hsCode)){
                    getHsCode(hsCode)
                }
            }

        })
        /**
         * rv控据
         */
        adapter = JinKouShuiKuanMoNiAdapter(R.layout.adapter_jkskmnjs_layout, bottomList)
        val linearLayoutManager = LinearLayoutManager(this)
        rv.setLayoutManager(linearLayoutManager)
        rv.setAdapter(adapter)
        // Tapping a row's child view deletes that row, then the footer total is rebuilt by summing
        // the rows still in bottomList.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                adapter.remove(position)
                var total = 0
                for (data: JinKouShuiKuanBean in bottomList){
                    // Each row's stored total is parsed as a whole number before adding.
                    total += data.jinKouShuiZongE.toInt()
                }
                tvHj.setText(total.toString())
            }
        })
        // Clearing resets the goods, origin, input and result fields; the date, currency, exchange
        // rate, trade term, result rows and footer total stay as they are.
        llQc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Emptying the code fires the text watcher, but its empty-text check stops any
                // lookup.
                etHsCode.setText("")
                tvGoogName.setText("")
                tvGoogNameEn.setText("")
                tvMeasureUnit.setText("")
                tvYcg.setText("")
                etChengJiaoDanJia.setText("")
                etChengJiaoShuLiang.setText("")
                etYf.setText("")
                etBxfl.setText("")
                tvYsjg.setText("")
                tvGslx.setText("")
                tvGssl.setText("")
                tvXfsl.setText("")
                tvZzsl.setText("")
                tvJkgs.setText("")
                tvJkxfs.setText("")
                tvJkzzs.setText("")
                tvJksze.setText("")
            }
        })
        // Fields are checked in order: HS code, origin, unit price, quantity, and only the first
        // empty one is reported; trade term, freight and insurance are not checked here.
        llJs.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (TextUtils.isEmpty(etHsCode.text.toString())){
                    CsToastUtil.showLong("HS编码不能为空")
                }else if (TextUtils.isEmpty(tvYcg.text.toString())){
                    CsToastUtil.showLong("原产国不能为空")
                }else if (TextUtils.isEmpty(etChengJiaoDanJia.text.toString())){
                    CsToastUtil.showLong("成交单 (总) 价不能为空")
                }else if (TextUtils.isEmpty(etChengJiaoShuLiang.text.toString())){
                    CsToastUtil.showLong("成交数量不能为空")
                }else{
                    // The calculation chain writes the tax total to tvJksze synchronously, so it
                    // must run before the row reads that field.
                    calculationYsje()
                    val jinKouShuiKuanBean = JinKouShuiKuanBean(
                        etHsCode.text.toString(),
                        tvYcg.text.toString(),
                        etChengJiaoDanJia.text.toString(),
                        etChengJiaoShuLiang.text.toString(),
                        tvJksze.text.toString()
                    )
                    bottomList.add(jinKouShuiKuanBean)
                    adapter.notifyDataSetChanged()
                    // The footer total is summed again over all rows, not just increased by the
                    // new row.
                    var total = 0
                    for (data: JinKouShuiKuanBean in bottomList){
                        total += data.jinKouShuiZongE.toInt()
                    }
                    tvHj.setText(total.toString())
                }
            }
        })
    }

    override fun initData() {
        // The country and date requests run at the same time, and each shows the loading view when
        // subscribed and hides it when finished.
        RetrofitManager.api!!.findCountries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { showLoading() })
            .doFinally(Action { hideLoading() })
            .subscribe(object :DefaultObserver<FindCountryBean>(){
                override fun onSuccess(findCountryBean: FindCountryBean?) {
                    // Only a response code of 200 is used; any other code shows the server message
                    // and leaves the lists empty.
                    if (findCountryBean!!.resp_code == 200) {
                        countryData = findCountryBean.datas
                        for (data: CountryData in countryData){
                            countryList.add(data.name)
                        }
                    }else{
                        CsToastUtil.showLong(findCountryBean.resp_msg)
                    }
                }
            })
        RetrofitManager.api!!.findCurrencysDate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { showLoading() })
            .doFinally(Action { hideLoading() })
            .subscribe(object :DefaultObserver<DataBean>(){
                override fun onSuccess(dataBean: DataBean?) {
                    if (dataBean!!.resp_code == 200) {
                        // The first date is preselected and its currencies fetched at once, so the
                        // exchange rate is filled without the user opening the date picker.
                        val datas = dataBean.datas
                        dateList.addAll(datas)
                        tvData.setText(datas[0])
                        getBiZhong(datas[0])
                    }else{
                        CsToastUtil.showLong(dataBean.resp_msg)
                    }
                }
            })
    }
    // Replaces the currency list for the given date and preselects the first currency and its
    // exchange rate.
    fun getBiZhong(date:String){
        RetrofitManager.api!!.getBiZhong(date)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer { showLoading() })
            .doFinally(Action { hideLoading() })
            .subscribe(object :DefaultObserver<BiZhongBean>(){
                override fun onSuccess(biZhongBean: BiZhongBean?) {
                    if (biZhongBean!!.resp_code == 200) {
                        biZhongDatas = biZhongBean.datas
                        biZhongList.clear()
                        for (data: BzData in biZhongDatas){
                            biZhongList.add(data.name)
                        }
                        tvBiZhong.setText(biZhongDatas[0].name)
                        tvHl.setText(biZhongDatas[0].value.toString())
                    }else{
                        CsToastUtil.showLong(biZhongBean.resp_msg)
                    }
                }
            })
    }

    fun getHsCode(hsCode:String){
        // The lookup is scoped by the year saved under "time_year"; unlike the start-up requests,
        // no loading view is shown.
        RetrofitManager.api!!.findhsCodeBegin(hsCode, SPUtils.getInstance().getString("time_year"))
            .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :DefaultObserver<HsCodeDetailBean>(){
            override fun onSuccess(hsCodeDetailBean: HsCodeDetailBean?) {
                if (hsCodeDetailBean!!.resp_code == 200) {
                    // When no goods match, the earlier goods fields and tax rates stay on screen.
                    if (hsCodeDetailBean.datas.list.count!= 0){
                        // Only the first match is used.
                        val data = hsCodeDetailBean.datas.list.data[0]
                        tvGoogName.setText(data.goodsName)
                        tvGoogNameEn.setText(data.goodsNameEn)
                        tvMeasureUnit.setText(data.measureUnit)
                        // These two rates are what calculationZzs and calculationXfs read; if
                        // consumption tax is blank, calculationXfs skips it.
                        tvZzsl.setText(data.expands.jk.zzs.value.toString())
                        tvXfsl.setText(data.expands.jk.xf.value.toString())
                        // An origin already chosen gets its duty types for this code.
                        if (!TextUtils.isEmpty(tvYcg.text.toString())){
                            for (country: CountryData in countryData){
                                if (tvYcg.text.toString() == country.name){
                                    findTariffRateType(hsCode, country.value)
                                }
                            }
                        }
                    }
                }else{
                    CsToastUtil.showLong(hsCodeDetailBean.resp_msg)
                }
            }
        })
    }

    // Uses the same saved year as getHsCode together with the code and country code.
    fun findTariffRateType(hsCode:String,nationCode:String){
        RetrofitManager.api!!.findTariffRateType(SPUtils.getInstance().getString("time_year"),hsCode, nationCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :DefaultObserver<TariffRateTypeBean>(){
                    override fun onSuccess(tariffRateTypeBean: TariffRateTypeBean?) {
                        if (tariffRateTypeBean!!.resp_code == 200) {
                            guanShuiLeiXingData = tariffRateTypeBean.datas
                            guanShuiLeiXingList.clear()
                            for (data: GuanShuiLeiXingData in guanShuiLeiXingData){
                                guanShuiLeiXingList.add(data.name)
                            }
                            // The first duty type is preselected; when none come back, the list is
                            // emptied but the previously shown type and rate stay.
                            if (guanShuiLeiXingData.isNotEmpty()){
                                tvGslx.setText(guanShuiLeiXingData[0].name)
                                tvGssl.setText(guanShuiLeiXingData[0].value)
                            }
                        }else{
                            CsToastUtil.showLong(tariffRateTypeBean.resp_msg)
                        }
                    }
                })
    }

    //计算应税金额
    fun calculationYsje(){
        // Goods value is unit price times quantity, truncated to a whole number. For example, 120 ×
        // 5 = 600. CIF keeps this value unchanged.
        var ysjg = (etChengJiaoDanJia.text.toString().toDouble() * etChengJiaoShuLiang.text.toString().toDouble()).toInt()
        // Any trade term other than CFR or FOB, including a blank one, leaves the value unchanged,
        // as CIF does.
        if (!"CIF".equals(tvCjfs.text)){
            // Insurance defaults to 0.003 unless the field holds a number, as judged by
            // ComprehensiveTaxRateUtil.isNumeric.
            var baoXianFeiBiLi = 0.003
            if (!TextUtils.isEmpty(etBxfl.text.toString()) && ComprehensiveTaxRateUtil.isNumeric(etBxfl.text.toString())){
                baoXianFeiBiLi = etBxfl.text.toString().toDouble()
            }
            if ("CFR".equals(tvCjfs.text)){
                // Above 1 the insurance is a fixed amount added; otherwise it is a fraction of the
                // value. For example, with 600 and 0.003 the result is 601.8, truncated to 601;
                // with 25 it is 625.
                ysjg = if (baoXianFeiBiLi > 1){
                    (ysjg + baoXianFeiBiLi).toInt()
                }else{
                    (ysjg + (ysjg*baoXianFeiBiLi)).toInt()
                }
            }else if ("FOB".equals(tvCjfs.text)){
                // For FOB, freight is added before insurance, so insurance is charged on price
                // plus freight. For example, (600 + 40) × 1.003 = 641.92, which truncates to 641.
                // A blank freight field means no freight.
                val yysjg = ysjg + (etYf.text.toString().toDoubleOrNull() ?: 0.0)
                ysjg = if (baoXianFeiBiLi > 1){
                    (yysjg + baoXianFeiBiLi).toInt()
                }else{
                    (yysjg + (yysjg*baoXianFeiBiLi)).toInt()
                }
            }
        }
        // The exchange rate is applied per 100 and rounded. For example, 601 × 693.4 / 100 =
        // 4167.334, which rounds to 4167.
        val yingShuiJinE = Math.round(ysjg * tvHl.text.toString().toDouble() / 100)
        tvYsjg.setText(yingShuiJinE.toInt().toString())
        calculationGs(yingShuiJinE.toInt().toString())
    }
    //计算关税
    fun calculationGs(yingShuiJinE:String){
        // Tariff is the taxable value times the percentage, truncated. For example, 4167 at 10
        // gives 416. A blank rate (duty types not here yet, or none found) counts as no duty.
        val guanShui = (yingShuiJinE.toDouble() * ((tvGssl.text.toString().toDoubleOrNull() ?: 0.0) / 100)).toInt()
        // A duty below 50 is shown as 0, and because the next step reads the shown text, 0 is also
        // what later taxes use.
        if (guanShui < 50){
            tvJkgs.setText("0")
        }else{
            tvJkgs.setText(guanShui.toString())
        }
        calculationXfs(yingShuiJinE,tvJkgs.text.toString())
    }
    //计算消费税
    fun calculationXfs(yingShuiJinE:String,guanShui:String){
        // A blank consumption tax rate skips this tax and passes an empty string, which tells
        // calculationZzs to leave it out.
        if (!TextUtils.isEmpty(tvXfsl.text.toString())){
            // Consumption tax is taken on value plus duty, grossed up by the rate. For example,
            // (4167 + 416) / 0.9 × 0.1 = 509.2, truncated to 509.
            val xiaoFeiShui = ((yingShuiJinE.toDouble() + guanShui.toDouble()) / (1 - (tvXfsl.text.toString().toDouble() / 100)) * (tvXfsl.text.toString().toDouble() / 100)).toInt()
            // The same below-50 rule as duty applies, and the shown value is what calculationZzs
            // receives.
            if (xiaoFeiShui < 50){
                tvJkxfs.setText("0")
            }else{
                tvJkxfs.setText(xiaoFeiShui.toString())
            }
            calculationZzs(yingShuiJinE,guanShui,tvJkxfs.text.toString())
        }else{
            calculationZzs(yingShuiJinE,guanShui,"")
        }
    }
    //计算增值税
    fun calculationZzs(yingShuiJinE:String,guanShui:String,xiaoFeiShui:String){
        // A blank VAT rate skips VAT, so the total is duty plus any consumption tax.
        if (!TextUtils.isEmpty(tvZzsl.text.toString())){
            // VAT is the rate on value plus duty plus any consumption tax. For example, 13 on 4167
            // + 416 + 509 gives 661.96.
            val zengZhiShui = if (!TextUtils.isEmpty(xiaoFeiShui)){
                (tvZzsl.text.toString().toDouble() / 100 * (yingShuiJinE.toDouble() + guanShui.toDouble() + xiaoFeiShui.toDouble()))
            }else{
                (tvZzsl.text.toString().toDouble() / 100 * (yingShuiJinE.toDouble() + guanShui.toDouble()))
            }
            // Below 50 the VAT is shown as 0 and left out of the total.
            if (zengZhiShui < 50){
                tvJkzzs.setText("0")
                if (!TextUtils.isEmpty(xiaoFeiShui)){
                    tvJksze.setText((guanShui.toDouble() + xiaoFeiShui.toDouble() + 0).toInt().toString())
                }else{
                    tvJksze.setText((guanShui.toDouble() + 0).toInt().toString())
                }
            }else{
                // The shown VAT is truncated, but the total adds the unrounded figure before
                // truncating. For example, 416 + 509 + 661.96 = 1586.96, shown as 1586.
                tvJkzzs.setText(zengZhiShui.toInt().toString())
                if (!TextUtils.isEmpty(xiaoFeiShui)){
                    tvJksze.setText((guanShui.toDouble() + xiaoFeiShui.toDouble() + zengZhiShui).toInt().toString())
                }else{
                    tvJksze.setText((guanShui.toDouble() + zengZhiShui).toInt().toString())
                }
            }
        }else{
            if (!TextUtils.isEmpty(xiaoFeiShui)){
                tvJksze.setText((guanShui.toDouble() + xiaoFeiShui.toDouble()).toInt().toString())
            }else{
                tvJksze.setText(guanShui.toDouble().toInt().toString())
            }
        }
    }
}
