/*
 * Binds each tariff-inquiry result, a JSONObject, into a card. The card has keyword-highlighted
 * text fields, a row of tappable note links, and nested RecyclerViews for base rates, import,
 * export and import quotations. convert reads the item's "expands" and "expandsSize" objects
 * together with the label configuration passed in through setData, so setData must run before the
 * first bind. Sections missing from "expands" are hidden, and sections that are present get
 * freshly built child adapters on every bind. Quotation taps and non-zero surcharge taps go to
 * SelectInterFace, while note links fetch data through Retrofit and RxJava, then open dialogs or
 * start the categorizing-tools screen.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ms.square.android.expandabletextview.ExpandableTextView
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.FourTvRvDialog
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.activity.CategorizingToolsActivity
import com.renrano.ytw.helper_module.bean.glgjzs1.GuiLeiGongJuZhuShiOutSideBean
import com.renrano.ytw.helper_module.bean.zz.ChapterBean
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.home_module.bean.fournote.FourNotesList
import com.renrano.ytw.home_module.bean.lable.Datas
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import com.renrano.ytw.util.HighLightKeyWordUtil
import com.renrano.ytw.util.StrEmptyUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

/**
 * Description:关税查询
 */
class TariffInquiryAdapter(
    layoutResId: Int,
    var splitKeyWordList: java.util.ArrayList<String>,
    data: List<JSONObject>,
    val context: Context,
    var selectInterFace: SelectInterFace
) :
    BaseQuickAdapter<JSONObject, BaseViewHolder>(layoutResId, data) {
    /**
     * Label configuration that decides which fields and surcharge rows each section shows. It is
     * lateinit, so convert throws UninitializedPropertyAccessException if no setData call has come
     * first.
     */
    lateinit var lableDatas: Datas

    /**
     * Only stores the reference; rows already on screen keep their old labels until they are bound
     * again.
     */
    fun setData(lableDatas: Datas) {
        this.lableDatas = lableDatas
    }

    /**
     * Host callbacks. click gets a quotation row's dzbh plus the outer item's yearNo.
     * clickTariffExtraList gets a surcharge row's name, that row's value passed as listCode, and
     * the item's hsCode.
     */
    interface SelectInterFace {
        fun click(dzbh: String, yearNo: String)
        fun clickTariffExtraList(title: String, listCode: String, hsCode: String)
    }

    /**
     * Fills every view of the recycled holder from one item. Each section either hides its
     * container or rebuilds its nested adapter, so no data from the item previously bound to this
     * holder stays visible.
     */
    override fun convert(helper: BaseViewHolder, item: JSONObject) {
        //展开数据总视图
        var expands = item.getJSONObject("expands")
        // Maps a surcharge row's keyValue to a count string; a "0" there marks that surcharge as
        // having no data. getJSONObject throws JSONException if either object is absent.
        var expandsSize = item.getJSONObject("expandsSize")
        //查看章注章类，的数值
        var chapterId = item.getString("chapterId")
        // Captured at bind time and used later, when the matching link is tapped.
        var classfyId = item.getString("classfyId")

        //查看章注 类注 、品目、子目、规则
        val linkText =
                "( 章注 | 类注 | 品目注释 | 子目注释 | 税则结构 )"
        // Each span below is a [start, end) range of UTF-16 indices into linkText, with one index per
        // Chinese character. For example, 12–17 covers "品目注释" and the space after it. Changing any
        // label text shifts every later range.
        val builder = SpannableStringBuilder(linkText)
        //查看章注
        builder.setSpan(
            object : ClickableSpan() {
                // Fetches the chapter note for this item and shows it in an HTML dialog.
                override fun onClick(widget: View) {
                    getChapterNote(chapterId)
                }

                // Keeps the default link color and click styling from super but turns off the
                // underline, so the five links read as plain colored labels.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            1,
            4,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //查看类注
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Fetches the class note for this item's classfyId.
                    getClassNote(classfyId)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            6,
            9,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //品目、子目、规则
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // hsCode is read from the item when the link is tapped, not from the display
                    // string built further down.
                    val hsCode = item.getString("hsCode")
                    getTaxRulesNotesList(hsCode)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            12,
            17,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Range 19–24 is "子目注释" plus its trailing space; a tap loads subheading notes for the
        // item's hsCode.
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val hsCode = item.getString("hsCode")
                    getSubheadingNotes(hsCode)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            19,
            24,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Range 26–31 is "税则结构" plus its trailing space, so the closing ")" at index 31 stays
        // plain text; a tap opens the categorizing-tools screen.
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val hsCode = item.getString("hsCode")
                    goCategorizingTools(hsCode)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            26,
            31,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val classNoteTv = helper.getView<TextView>(R.id.tvClassNoteAndChapterNote)
        // Without the LinkMovementMethod set next, the ClickableSpans are drawn but taps on them
        // are ignored.
        classNoteTv.text = builder
        //开始响应点击事件
        classNoteTv.movementMethod = LinkMovementMethod.getInstance()

        // Display copy of the HS code, passed through StrEmptyUtil and then highlighted with any
        // search keywords in splitKeyWordList.
        val hsCode = StrEmptyUtil.isEmpty(item.getString("hsCode"))
        helper.setText(
            R.id.tvHsNum,
            HighLightKeyWordUtil.highLightListKey(hsCode, splitKeyWordList)
        )
        helper.setText(
            R.id.tvDw,
            StrEmptyUtil.isEmpty(item.getString("measureUnit"))
        )
        //监管条件
        helper.setText(
            R.id.tvJgtj,
            StrEmptyUtil.isEmpty(item.getString("supervisionCondition"))
        )
        // Taps on the supervision-condition text are routed to whatever item-child click listener
        // is set on this adapter, not handled here.
        helper.addOnClickListener(R.id.tvJgtj)
        //检验检疫类别
        helper.setText(
            R.id.tvJyjycb,
            StrEmptyUtil.isEmpty(item.getString("inspectionCategories"))
        )
        helper.addOnClickListener(R.id.tvJyjycb)

        // Goods names and declaration fields use ExpandableTextView, so long text collapses; each
        // one gets keyword highlighting like the HS code.
        val goodsName_tv = helper.getView<ExpandableTextView>(R.id.tvGoodsName)
        //商品名称
        val goodsName = StrEmptyUtil.isEmpty(item.getString("goodsName"))
        goodsName_tv.text =
            HighLightKeyWordUtil.highLightListKey(goodsName, splitKeyWordList)
        val goodsNameEn_tv = helper.getView<ExpandableTextView>(R.id.tvEnggoodsName)
        val goodsNameEn = StrEmptyUtil.isEmpty(item.getString("goodsNameEn"))
        goodsNameEn_tv.text =
            HighLightKeyWordUtil.highLightListKey(goodsNameEn, splitKeyWordList)

        //申报要素
        val sbys_tv = helper.getView<ExpandableTextView>(R.id.tv_declarationElements)
        val declarationElements = StrEmptyUtil.isEmpty(item.getString("declarationElements"))
        sbys_tv.text =
            HighLightKeyWordUtil.highLightListKey(declarationElements, splitKeyWordList)
        //其它申报
        val qtsb_tv = helper.getView<ExpandableTextView>(R.id.tv_declarationOther)
        val declarationOther = StrEmptyUtil.isEmpty(item.getString("declarationOther"))
        qtsb_tv.text =
            HighLightKeyWordUtil.highLightListKey(declarationOther, splitKeyWordList)
        //申报样本
        val sbyb_tv = helper.getView<ExpandableTextView>(R.id.tvDeclarationSample)
        val declarationExample = StrEmptyUtil.isEmpty(item.getString("declarationExample"))
        sbyb_tv.text = HighLightKeyWordUtil.highLightListKey(
            declarationExample, splitKeyWordList
        )
        //申报填写样本
        val sbtxyb_tv = helper.getView<ExpandableTextView>(R.id.tvDeclarationFillSample)
        val declarationFillSample = StrEmptyUtil.isEmpty(item.getString("declarationFillSample"))
        sbtxyb_tv.text = HighLightKeyWordUtil.highLightListKey(
            declarationFillSample, splitKeyWordList
        )


        //税率模块
        val lableData = lableDatas
        //基本展示字段
        var shuizeBaseList = java.util.ArrayList<NameValueBean>()
        // One row per base label, in label order; the value is looked up in the item by the
        // label's key through StrEmptyUtil.keyIsEmpty.
        lableData.baseLabel.base.forEach {
            shuizeBaseList.add(NameValueBean(it.name, StrEmptyUtil.keyIsEmpty(item, it.key)))
        }
        //基本展示的适配器
        val baseItemAdapter = ShuiZeShuiLvItemAdapter(R.layout.adapter_szslia_layout, shuizeBaseList)
        // A new LinearLayoutManager and adapter are attached on each bind because the holder is
        // reused across items.
        val rvBase = helper.getView<RecyclerView>(R.id.rvBase)
        val linearLayoutManager = LinearLayoutManager(context)
        rvBase.layoutManager = linearLayoutManager
        rvBase.adapter = baseItemAdapter

        //基本叠加数据
        var baseTariffExtraList = java.util.ArrayList<NameValueBean>()
        // Keeps only surcharge labels tagged "base". If expandsSize has "0" for the label's
        // keyValue, the row shows "0". Otherwise it shows the label's own value. Example: a label
        // with keyValue "k" and expandsSize {"k":"0"} becomes NameValueBean(name, "0").
        lableData.tariffExtraList.forEach {
            if ("base" == it.other1Value) {
                var beans: NameValueBean
                if (expandsSize.getString(
                        it.keyValue
                    ) == "0"
                ) {
                    beans = NameValueBean(it.name, "0")
                } else {
                    beans = NameValueBean(it.name, it.value)
                }
                baseTariffExtraList.add(beans)
            }
        }
        // BaseViewHolder.setGone(id, true) shows the view and false sets it to GONE, so the
        // surcharge list disappears when no "base" labels exist.
        if (baseTariffExtraList.size == 0) {
            helper.setGone(R.id.rvBaseBottom, false)
        } else {
            helper.setGone(R.id.rvBaseBottom, true)
        }
        //基本叠加关税
        val tariffAdapter = TariffAdapter(R.layout.adapter_szsl3c_layout, baseTariffExtraList)
        // Rows whose value is "0" are inert; any other row forwards its name, value and the item's
        // hsCode to the host.
        tariffAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int ->
            if ("0" != baseTariffExtraList[position].value) {
                selectInterFace.clickTariffExtraList(
                    baseTariffExtraList[position].name,
                    baseTariffExtraList[position].value,
                    item.getString("hsCode")
                )
            }
        }
        val rvBaseBottom = helper.getView<RecyclerView>(R.id.rvBaseBottom)
        val linearLayoutManagers = LinearLayoutManager(context)
        rvBaseBottom.layoutManager = linearLayoutManagers
        rvBaseBottom.adapter = tariffAdapter

        //备注（基本）
        helper.setText(R.id.tvMemo, StrEmptyUtil.isEmpty(item.getString("memo")))

        //进口
        //先要判断是否有进口
        if (!expands.has("jk")) {//无进口
            // Both branches set visibility because a recycled holder may have shown or hidden llJK
            // for a previous item.
            helper.setGone(R.id.llJK, false)
        } else {//有进口
            helper.setGone(R.id.llJK, true)
            val jkje = expands.getJSONObject("jk")
            var jkList = java.util.ArrayList<NameValueBean>()
            lableData.baseLabel.jk.forEach {
                var jkdatas: NameValueBean
                // A label whose key is missing from the "jk" object still gets a row, with an
                // empty value, so the list always has one row per jk label.
                if (jkje.has(
                        it.key
                    )
                ) {
                    var jkdata = jkje.getJSONObject(it.key).getString("value")
                    jkdatas = NameValueBean(it.name, jkdata)
                } else {
                    jkdatas = NameValueBean(it.name, "")
                }
                jkList.add(jkdatas)
            }

            //进口展示的适配器
            val jinkouAdapter = ShuiZeShuiLvItemAdapter(R.layout.adapter_szslia_layout, jkList)
            val rvJinKouTop = helper.getView<RecyclerView>(R.id.rvJinKouTop)
            val linearLayoutManager1 = LinearLayoutManager(context)
            rvJinKouTop.layoutManager = linearLayoutManager1
            // The comprehensive rate in tvZh is computed from the whole item by
            // ComprehensiveTaxRateUtil rather than read from "jk".
            rvJinKouTop.adapter = jinkouAdapter
            //进口综合税率
            helper.setText(
                R.id.tvZh,
                ComprehensiveTaxRateUtil.getShuiLv(item)
            )
            //下调
            val xdList = jkje.getJSONArray("xd")
            // "xd" must be an array in "jk"; getJSONArray throws JSONException otherwise.
            val xdhuanjie = helper.getView<TextView>(R.id.tvXdslLook)
            // An empty array shows "无" in dark grey (#333333). Any entry shows "有" in blue
            // (#298FFE) to hint that the text is tappable.
            if (xdList.length() == 0) {
                xdhuanjie.text = "无"
                xdhuanjie.setTextColor(Color.parseColor("#333333"))
            } else {
                xdhuanjie.text = "有"
                xdhuanjie.setTextColor(Color.parseColor("#298FFE"))
            }
            // The listener is registered whether or not reductions exist; the host decides what a
            // tap on "无" does.
            helper.addOnClickListener(R.id.tvXdslLook)
            //特惠
            val thList = jkje.getJSONArray("th")
            val thhuanjie = helper.getView<TextView>(R.id.tvThsLook)
            if (thList.length() == 0) {
                thhuanjie.text = "无"
                thhuanjie.setTextColor(Color.parseColor("#333333"))
            } else {
                thhuanjie.text = "有"
                thhuanjie.setTextColor(Color.parseColor("#298FFE"))
            }
            helper.addOnClickListener(R.id.tvThsLook)

            //进口（叠加数据）
            var jkTariffExtraList = ArrayList<NameValueBean>()
            // Same rule as the base surcharges, filtered to labels tagged "jk".
            lableData.tariffExtraList.forEach {
                if ("jk" == it.other1Value) {
                    var bean: NameValueBean
                    if (expandsSize.getString(
                            it.keyValue
                        ) == "0"
                    ) {
                        bean = NameValueBean(it.name, "0")
                    } else {
                        bean = NameValueBean(it.name, it.value)
                    }
                    jkTariffExtraList.add(bean)
                }
            }
            if (jkTariffExtraList.size == 0) {
                helper.setGone(R.id.rvJinKouBottom, false)
            } else {
                helper.setGone(R.id.rvJinKouBottom, true)
            }
            //进口叠加关税
            val tariffAdapter = TariffAdapter(R.layout.adapter_szsl3c_layout, jkTariffExtraList)
            tariffAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int ->
                if ("0" != jkTariffExtraList[position].value) {
                    selectInterFace.clickTariffExtraList(
                        jkTariffExtraList[position].name,
                        jkTariffExtraList[position].value,
                        item.getString("hsCode")
                    )
                }
            }
            val rvJinKouBottom = helper.getView<RecyclerView>(R.id.rvJinKouBottom)
            val linearLayoutManagers = LinearLayoutManager(context)
            rvJinKouBottom.layoutManager = linearLayoutManagers
            // The import note comes from the "bz" field of "jk", unlike the base note, which comes
            // from the item's "memo".
            rvJinKouBottom.adapter = tariffAdapter
            //备注（进口）
            helper.setText(R.id.tvJkMemo, jkje.getString("bz"))

        }

        //出口模块
        //先判断是否有出口（若有数组）
        if (!expands.has("ck")) {
            // Unlike "jk", the export entry is an array, with one element per export sub-block.
            helper.setGone(R.id.llCk, false)
        } else {
            //有出口
            helper.setGone(R.id.llCk, true)
            var ckJsonArray = java.util.ArrayList<JSONObject>()
            val ckJsonArrays = expands.getJSONArray("ck")
            for (i in 0 until ckJsonArrays.length()) {
                // Each element is cast to JSONObject; a non-object element throws
                // ClassCastException during bind.
                ckJsonArray.add(ckJsonArrays.get(i) as JSONObject)
            }

            //出口外循环的适配器
            val ckAdapter =
                ChuKouInnerAdapter(R.layout.adapter_ckia_layout, ckJsonArray, lableData, context)
            // ChuKouInnerAdapter receives the label configuration so that it can lay out each
            // export sub-block.
            val ckRv = helper.getView<RecyclerView>(R.id.rvCk)
            val linearLayoutManager = LinearLayoutManager(context)
            ckRv.layoutManager = linearLayoutManager
            ckRv.adapter = ckAdapter

            //出口底部（叠加关税）
            var ckTariffExtraList = ArrayList<NameValueBean>()
            // Same surcharge rule again, filtered to labels tagged "ck".
            lableData.tariffExtraList.forEach {
                if ("ck" == it.other1Value) {
                    var bean: NameValueBean
                    if (expandsSize.getString(
                            it.keyValue
                        ) == "0"
                    ) {
                        bean = NameValueBean(it.name, "0")
                    } else {
                        bean = NameValueBean(it.name, it.value)
                    }
                    ckTariffExtraList.add(bean)
                }
            }
            if (ckTariffExtraList.size == 0) {
                helper.setGone(R.id.rvCkBottom, false)
            } else {
                helper.setGone(R.id.rvCkBottom, true)
            }
            //出口叠加关税
            val tariffAdapter = TariffAdapter(R.layout.adapter_szsl3c_layout, ckTariffExtraList)
            tariffAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int ->
                if ("0" != ckTariffExtraList[position].value) {
                    selectInterFace.clickTariffExtraList(
                        ckTariffExtraList[position].name,
                        ckTariffExtraList[position].value,
                        item.getString("hsCode")
                    )
                }
            }
            val rvCkBottom = helper.getView<RecyclerView>(R.id.rvCkBottom)
            val linearLayoutManagers = LinearLayoutManager(context)
            rvCkBottom.layoutManager = linearLayoutManagers
            rvCkBottom.adapter = tariffAdapter

        }


        //进口报价模块（进口报价展开）
        val bjBeanList = java.util.ArrayList<JSONObject>()
        // Import quotations come from the "bjdz" array inside "bj"; the section is shown only when
        // "bj" exists.
        if (expands.has("bj")) {//有进口报价
            helper.setGone(R.id.llJkbj, true)
            val bjExpands = expands.getJSONObject("bj")
            val bjRowsArray = bjExpands.getJSONArray("bjdz")
            for (i in 0 until bjRowsArray.length()) {
                bjBeanList.add(bjRowsArray.get(i) as JSONObject)
            }
            //进口报价的适配器
            val bjAdapter =
                ImportQuotationAdapter(R.layout.adapter_jlbj_item, splitKeyWordList, bjBeanList)
            // A tap on a quotation row sends that row's dzbh with the outer item's yearNo, so the
            // host can look up the record for that year.
            bjAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int ->
                var dzbh = bjBeanList[position].getString("dzbh")
                var yearNo = item.getString("yearNo")
                selectInterFace.click(dzbh, yearNo)
            }
            val rvJkbj = helper.getView<RecyclerView>(R.id.rvJkbj)
            val linearLayoutManager = LinearLayoutManager(context)
            rvJkbj.layoutManager = linearLayoutManager
            rvJkbj.adapter = bjAdapter
            val bjbz = helper.getView<ExpandableTextView>(R.id.tvCkbjBz)
            // Quotation remark from "bj".bz, shown collapsible.
            bjbz.text = bjExpands.getString("bz")
        } else {//没有进口报价
            helper.setGone(R.id.llJkbj, false)
        }

    }

    /**
     * 获取章注
     */
    fun getChapterNote(chapterId: String) {
        // Calls the API with a full URL that has chapterId appended as the last path segment,
        // rather than a path relative to Retrofit's base URL.
        val findById =
            RetrofitManager.getApi()!!.getChapterNote("https://api.customs-portal.example/api-portal/bdchapters/findById/$chapterId")
        // The network call runs on a new thread and results are handled on the main thread. The
        // loading indicator is shown on subscribe and hidden in doFinally, on success or error.
        // The context is cast to BaseActivity, so the adapter must be created with one.
        findById.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { (context as BaseActivity).showLoading() }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<ChapterBean>() {
                override fun onSuccess(chapterBean: ChapterBean?) {
                    // Only resp_code 200 counts as success and opens a dialog with the returned
                    // title and HTML comment; any other code shows resp_msg as a long toast.
                    if (chapterBean != null && chapterBean.resp_code == 200) {
                        var dataBean = chapterBean.datas
                        var htmlDialog = HtmlDialog(
                            context,
                            dataBean.title,
                            dataBean.comment
                        )
                        if (!htmlDialog.isShowing) {
                            htmlDialog.show()
                        }

                    } else {
                        CsToastUtil.showLong(chapterBean!!.resp_msg)
                    }
                }
            })

    }

    /**
     * Same flow as getChapterNote but for a class note, using classfyId and the bdclassfy
     * endpoint.
     */
    fun getClassNote(classfyId: String) {
        var findById =
            RetrofitManager.getApi()!!.getBdClassfyFindById("https://api.customs-portal.example/api-portal/bdclassfy/findById/$classfyId")
        findById.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { (context as BaseActivity).showLoading() }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object :
                DefaultObserver<GuiLeiGongJuZhuShiOutSideBean>() {
                override fun onSuccess(guiLeiGongJuZhuShiOutSideBean: GuiLeiGongJuZhuShiOutSideBean?) {

                    if (guiLeiGongJuZhuShiOutSideBean != null && guiLeiGongJuZhuShiOutSideBean.resp_code == 200) {

                        var dataBean = guiLeiGongJuZhuShiOutSideBean.datas
                        var htmlDialog = HtmlDialog(
                            context,
                            dataBean.title,
                            dataBean.comment
                        )
                        if (!htmlDialog.isShowing) {
                            htmlDialog.show()
                        }

                    } else {
                        CsToastUtil.showLong(guiLeiGongJuZhuShiOutSideBean!!.resp_msg)
                    }
                }
            })
    }

    /**
     * 根据商品编号获得品目注释
     */
    private fun getTaxRulesNotesList(hsCode: String) {
        // Loads item notes for the given hsCode through the same pattern: background request,
        // loading indicator, then a dialog on resp_code 200.
        val findByHsCode =
            RetrofitManager.getApi()!!.getTaxRulesNotesList("https://api.customs-portal.example/api-portal/bdtariffcomment/findByHsCode/$hsCode")
        findByHsCode.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { (context as BaseActivity).showLoading() }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<FourNotesList>() {
                override fun onSuccess(fourNotesList: FourNotesList?) {
                    if (fourNotesList != null && fourNotesList.resp_code == 200) {

                        // FourTvRvDialog gets the whole response plus a heading label, which is
                        // the only difference from the subheading dialog.
                        val fourTvRvDialog =
                            FourTvRvDialog(context, fourNotesList, "品目注释：")
                        if (!fourTvRvDialog.isShowing) {
                            fourTvRvDialog.show()
                        }

                    } else {
                        CsToastUtil.showLong(fourNotesList!!.resp_msg)
                    }
                }
            })
    }

    /**
     * 根据商品编号获得子目注释
     */
    private fun getSubheadingNotes(hsCode: String) {
        // Reuses the getTaxRulesNotesList API method with the bdsubitemcomment path, so both note
        // types share the FourNotesList response shape.
        val findByHsCode =
            RetrofitManager.getApi()!!.getTaxRulesNotesList("https://api.customs-portal.example/api-portal/bdsubitemcomment/findByHsCode/$hsCode")
        findByHsCode.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { (context as BaseActivity).showLoading() }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<FourNotesList>() {
                override fun onSuccess(fourNotesList: FourNotesList?) {
                    if (fourNotesList != null && fourNotesList.resp_code == 200) {

                        val fourTvRvDialog =
                            FourTvRvDialog(context, fourNotesList, "子目注释：")
                        if (!fourTvRvDialog.isShowing) {
                            fourTvRvDialog.show()
                        }

                    } else {
                        CsToastUtil.showLong(fourNotesList!!.resp_msg)
                    }
                }
            })
    }

    /**
     * 跳转到归类工具页面
     */
    private fun goCategorizingTools(hsCode: String) {
        // CategorizingToolsActivity receives the HS code under the "KEY_WORD" extra.
        val intent = Intent(context, CategorizingToolsActivity::class.java)
        intent.putExtra("KEY_WORD", hsCode)
        ActivityUtils.startActivity(intent)
    }

}
