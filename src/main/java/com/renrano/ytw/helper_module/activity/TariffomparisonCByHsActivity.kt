/*
 * Shows a side-by-side comparison of several HS codes, with one RecyclerView per attribute row and
 * one cell per returned code in each row. initData fetches a label set into findlableBean. A
 * search, from the keyboard action or the search icon, clears every row list and calls getData.
 * getData posts the codes with a stored year, parses the JSON response both raw and through Gson,
 * and refills each list in item order before notifying its adapter. The fixed rows come from
 * HsContrastBean fields, while the base, jk, ck and tariff-extra rows are built from findlableBean
 * labels and stay empty if no labels have been stored; initView must run first because it creates
 * the lateinit adapters that getData notifies.
 */
package com.renrano.ytw.helper_module.activity

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.adapter.BaseMapAdapter
import com.renrano.ytw.helper_module.adapter.HsContrastAdapter
import com.renrano.ytw.helper_module.bean.contrast.HsContrastBean
import com.renrano.ytw.home_module.bean.lable.FindlableBean
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_activity_hsduibi.*
import okhttp3.ResponseBody
import org.json.JSONObject

class TariffomparisonCByHsActivity : BaseActivity() {
    /**
     * Shared placeholder passed as the trailing data list to every HsContrastAdapter except the
     * two rate rows; nothing in this class adds to it or clears it, so those adapters all receive
     * the same empty list.
     */
    var emptyDataList = arrayListOf<JSONObject>()

    override fun initToolbar() {
        setToolbarTitle("HS关税对比")
        setRightViewGone()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_hsduibi
    }

    override fun initView() {
        // Keyboard search path: it only checks that the field is non-empty and, unlike the search
        // icon below, does not require commas or 10-character codes before querying. Returning
        // false leaves the editor action unconsumed.
        etHsCodes.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var keyWord = etHsCodes.text.toString()
                if (TextUtils.isEmpty(keyWord)) {
                    CsToastUtil.showLong("输入不能为空")
                } else {
                    // getData only appends, so every row list must be emptied first, including
                    // xdDataList and thDataList, which are paired with the rate rows; skipping one
                    // would leave cells from the previous search and shift that row out of line
                    // with the others.
                    hsCodeList.clear()
                    measureUnitList.clear()
                    supervisionConditionList.clear()
                    inspectionCategoriesList.clear()
                    goodsNameList.clear()
                    goodsNameEnList.clear()
                    declarationElementsList.clear()
                    declarationSampleList.clear()
                    declarationFillSampleList.clear()
                    baseMapList.clear()
                    jbMemoList.clear()
                    jkTopMapList.clear()
                    zhslList.clear()
                    xdDataList.clear()
                    xdslList.clear()
                    thDataList.clear()
                    thslList.clear()
                    jkBottomMapList.clear()
                    jkMemoList.clear()
                    ckTopMapList.clear()
                    ckMemoList.clear()
                    jkbjMemoList.clear()
                    getData(etHsCodes.text.toString())
                }
            }
            false
        }
        // Search-icon path: requires at least two comma-separated codes, each exactly 10
        // characters long, before it clears the lists and queries.
        ivSearch.setOnClickListener {
            var keyWord = etHsCodes.text.toString()
            if (TextUtils.isEmpty(keyWord)) {
                CsToastUtil.showLong("输入不能为空")
            } else {
                // Both ASCII and full-width commas count as separators, and full-width ones are
                // rewritten to ASCII so that one split covers both. Input with no comma at all,
                // such as a single code, falls to the else branch and is rejected.
                if (keyWord.contains(",") || keyWord.contains("，")) {
                    if (keyWord.contains("，")) {
                        keyWord=keyWord.replace("，",",")
                    }
                    var isLess = false
                    // Example: "0101210010,0102290000" splits into two 10-character parts and
                    // passes, while "0101,0102290000" or a trailing comma as in "0101210010,"
                    // gives a part of length 4 or 0 and sets isLess. Spaces count toward the
                    // length, so "0101210010, 0102290000" also fails because its second part has
                    // 11 characters.
                    var sampleList = keyWord.split(",")
                    sampleList.forEach {
                        if (it.length != 10) {
                            isLess = true
                        }
                    }
                    if (isLess) {
                        CsToastUtil.showLong("请输入10位HS编码")
                    } else {
                        hsCodeList.clear()
                        measureUnitList.clear()
                        supervisionConditionList.clear()
                        inspectionCategoriesList.clear()
                        goodsNameList.clear()
                        goodsNameEnList.clear()
                        declarationElementsList.clear()
                        declarationSampleList.clear()
                        declarationFillSampleList.clear()
                        baseMapList.clear()
                        jbMemoList.clear()
                        jkTopMapList.clear()
                        zhslList.clear()
                        xdDataList.clear()
                        xdslList.clear()
                        thDataList.clear()
                        thslList.clear()
                        jkBottomMapList.clear()
                        jkMemoList.clear()
                        ckTopMapList.clear()
                        ckMemoList.clear()
                        jkbjMemoList.clear()
                        // The query is built from the field's raw text, not the comma-normalized
                        // keyWord, so any full-width commas are sent as typed.
                        getData(etHsCodes.text.toString())
                    }
                } else {
                    CsToastUtil.showLong("请输入多个HS编码，并用逗号隔开")
                }
            }
        }
        // Each row pairs one list field with its own adapter and a vertical LinearLayoutManager.
        // getData fills these same list objects by clearing and appending in place and never
        // assigns new lists to the fields. The string argument is the row title; the two booleans
        // and the trailing list are interpreted inside HsContrastAdapter.
        hsCodeAdapter = HsContrastAdapter(
            this,
            R.layout.adapter_hsdb_layout,
            hsCodeList,
            "HS编码",
            true,
            emptyDataList
            ,false
        )
        val hscodeL = LinearLayoutManager(this)
        rvHsCode.layoutManager = hscodeL
        rvHsCode.adapter = hsCodeAdapter

        measureUnitAdapter = HsContrastAdapter(this, R.layout.adapter_hsdb_layout, measureUnitList,
            "计量单位", true,
            emptyDataList
            ,false
        )
        val measureUnitL = LinearLayoutManager(this)
        rvMeasureUnit.layoutManager = measureUnitL
        rvMeasureUnit.adapter = measureUnitAdapter

        supervisionConditionAdapter = HsContrastAdapter(this, R.layout.adapter_hsdb_layout, supervisionConditionList,
            "监管条件", true,
            emptyDataList
            ,false
        )
        val supervisionConditionL = LinearLayoutManager(this)
        rvupervisionCondition.layoutManager = supervisionConditionL
        rvupervisionCondition.adapter = supervisionConditionAdapter

        inspectionCategoriesAdapter = HsContrastAdapter(this, R.layout.adapter_hsdb_layout, inspectionCategoriesList,
            "检疫类别", true,
            emptyDataList
            ,false
        )
        val inspectionCategoriesL = LinearLayoutManager(this)
        rvInspectionCategories.layoutManager = inspectionCategoriesL
        rvInspectionCategories.adapter = inspectionCategoriesAdapter

        goodsNameAdapter =
            HsContrastAdapter(
                this,
                R.layout.adapter_hsdb_layout,
                goodsNameList,
                "商品名称", false,
                emptyDataList
                ,false
            )
        val goodsNameL = LinearLayoutManager(this)
        rvGoodsName.layoutManager = goodsNameL
        rvGoodsName.adapter = goodsNameAdapter

        goodsNameEnAdapter =
            HsContrastAdapter(
                this,
                R.layout.adapter_hsdb_layout,
                goodsNameEnList,
                "商品英文名称", false,
                emptyDataList
                ,false
            )
        val goodsNameEnL = LinearLayoutManager(this)
        goodsNameEn.layoutManager = goodsNameEnL
        goodsNameEn.adapter = goodsNameEnAdapter

        declarationElementsAdapter =
            HsContrastAdapter(
                this,
                R.layout.adapter_hsdb_layout,
                declarationElementsList,
                "申报要素", false,
                emptyDataList
                ,false
            )
        val declarationElementsL = LinearLayoutManager(this)
        rvDeclarationElements.layoutManager = declarationElementsL
        rvDeclarationElements.adapter = declarationElementsAdapter

        declarationSampleAdapter =
            HsContrastAdapter(
                this,
                R.layout.adapter_hsdb_layout,
                declarationSampleList,
                "申报要素说明举例", false,
                emptyDataList
                ,false
            )
        val declarationSampleL = LinearLayoutManager(this)
        rvDeclarationSample.layoutManager = declarationSampleL
        rvDeclarationSample.adapter = declarationSampleAdapter

        declarationFillSampleAdapter = HsContrastAdapter(
            this,
            R.layout.adapter_hsdb_layout,
            declarationFillSampleList,
            "申报要素范例", false,
            emptyDataList
            ,false
        )
        val declarationFillSampleL = LinearLayoutManager(this)
        rvDeclarationFillSample.layoutManager = declarationFillSampleL
        rvDeclarationFillSample.adapter = declarationFillSampleAdapter

        // Label-driven rows use BaseMapAdapter over a list of single-entry maps, each pairing a
        // label name with one value per code, instead of a flat string list.
        baseMapAdapter = BaseMapAdapter(
            this,
            R.layout.adapter_rvbase_item,
            baseMapList, false
        )
        val baseL = LinearLayoutManager(this)
        rvBase.layoutManager = baseL
        rvBase.adapter = baseMapAdapter

        jbMemoAdapter = HsContrastAdapter(
            this,
            R.layout.adapter_hsdb_layout,
            jbMemoList,
            "备注", false
            ,emptyDataList
            ,false
        )
        val jbMemoL = LinearLayoutManager(this)
        rvJbMemo.layoutManager = jbMemoL
        rvJbMemo.adapter = jbMemoAdapter

        jkTopAdapter = BaseMapAdapter(
            this,
            R.layout.adapter_rvbase_item,
            jkTopMapList, false
        )
        val jkTopL = LinearLayoutManager(this)
        rvJkTop.layoutManager = jkTopL
        rvJkTop.adapter = jkTopAdapter

        zhslAdapter = HsContrastAdapter(
            this, R.layout.adapter_hsdb_layout, zhslList,
            "综合税率", true,
            emptyDataList
            ,false
        )
        val zhslL = LinearLayoutManager(this)
        rvZhsl.layoutManager = zhslL
        rvZhsl.adapter = zhslAdapter

        // The two rate rows are the only HsContrastAdapters given a data list other than
        // emptyDataList.
        xdslAdapter = HsContrastAdapter(
            this, R.layout.adapter_hsdb_layout, xdslList,
            "协定税率", true,
            xdDataList
            ,false
        )
        val xdslL = LinearLayoutManager(this)
        rvXdsl.layoutManager = xdslL
        rvXdsl.adapter = xdslAdapter

        thslAdapter = HsContrastAdapter(
            this, R.layout.adapter_hsdb_layout, thslList,
            "特惠税率", true,
            thDataList
            ,false
        )
        val thslL = LinearLayoutManager(this)
        rvThsl.layoutManager = thslL
        rvThsl.adapter = thslAdapter

        // Only this BaseMapAdapter is created with true as its last argument; its cells hold the
        // "hsCode,value" strings that getData builds from tariffExtraList.
        jkBottomAdapter = BaseMapAdapter(
            this,
            R.layout.adapter_rvbase_item,
            jkBottomMapList, true
        )
        val jkBottomL = LinearLayoutManager(this)
        rvTariffExtra.layoutManager = jkBottomL
        rvTariffExtra.adapter = jkBottomAdapter

        jkMemoAdapter = HsContrastAdapter(
            this, R.layout.adapter_hsdb_layout, jkMemoList,
            "备注", false
            ,emptyDataList
            ,false
        )
        val jkMemoL = LinearLayoutManager(this)
        rvJkMemo.layoutManager = jkMemoL
        rvJkMemo.adapter = jkMemoAdapter

        ckTopAdapter = BaseMapAdapter(
            this,
            R.layout.adapter_rvbase_item,
            ckTopMapList, false
        )
        val ckTopL = LinearLayoutManager(this)
        rvCkTop.layoutManager = ckTopL
        rvCkTop.adapter = ckTopAdapter

        ckMemoAdapter = HsContrastAdapter(
            this, R.layout.adapter_hsdb_layout, ckMemoList,
            "备注", false
            ,emptyDataList
            ,false
        )
        val ckMemoL = LinearLayoutManager(this)
        rvCkMemo.layoutManager = ckMemoL
        rvCkMemo.adapter = ckMemoAdapter

        jkbjMemoAdapter = HsContrastAdapter(
            this, R.layout.adapter_hsdb_layout, jkbjMemoList,
            "备注", false
            ,emptyDataList
            ,false
        )
        val jkbjMemoL = LinearLayoutManager(this)
        rvJkbjMemo.layoutManager = jkbjMemoL
        rvJkbjMemo.adapter = jkbjMemoAdapter
    }

    /**
     * After a successful search, each string row list holds one entry per returned item, in
     * response order, with "" in place of a missing value, so index i refers to the same code in
     * every row.
     */
    var hsCodeList = arrayListOf<String>()
    var measureUnitList = arrayListOf<String>()
    var supervisionConditionList = arrayListOf<String>()
    var inspectionCategoriesList = arrayListOf<String>()
    var goodsNameList = arrayListOf<String>()
    var goodsNameEnList = arrayListOf<String>()
    var declarationElementsList = arrayListOf<String>()
    var declarationSampleList = arrayListOf<String>()
    var declarationFillSampleList = arrayListOf<String>()
    /**
     * Each map that getData builds here has a single key, the label name, whose list carries that
     * label's value for every code; the outer list holds one map per label entry.
     */
    var baseMapList = arrayListOf<HashMap<String, ArrayList<String>>>()
    var jbMemoList = arrayListOf<String>()
    var jkTopMapList = arrayListOf<HashMap<String, ArrayList<String>>>()
    var zhslList = arrayListOf<String>()
    var xdDataList = arrayListOf<JSONObject>()
    var xdslList = arrayListOf<String>()
    var thDataList = arrayListOf<JSONObject>()
    var thslList = arrayListOf<String>()
    var jkBottomMapList = arrayListOf<HashMap<String, ArrayList<String>>>()
    var jkMemoList = arrayListOf<String>()
    var ckTopMapList = arrayListOf<HashMap<String, ArrayList<String>>>()
    var ckMemoList = arrayListOf<String>()
    var jkbjMemoList = arrayListOf<String>()
    /**
     * These are assigned in initView; getData calls notifyDataSetChanged on them, so running a
     * search before initView would throw UninitializedPropertyAccessException.
     */
    lateinit var hsCodeAdapter: HsContrastAdapter
    lateinit var measureUnitAdapter: HsContrastAdapter
    lateinit var supervisionConditionAdapter: HsContrastAdapter
    lateinit var inspectionCategoriesAdapter: HsContrastAdapter
    lateinit var goodsNameAdapter: HsContrastAdapter
    lateinit var goodsNameEnAdapter: HsContrastAdapter
    lateinit var declarationElementsAdapter: HsContrastAdapter
    lateinit var declarationSampleAdapter: HsContrastAdapter
    lateinit var declarationFillSampleAdapter: HsContrastAdapter
    lateinit var baseMapAdapter: BaseMapAdapter
    lateinit var jbMemoAdapter: HsContrastAdapter
    lateinit var jkTopAdapter: BaseMapAdapter
    lateinit var zhslAdapter: HsContrastAdapter
    lateinit var xdslAdapter: HsContrastAdapter
    lateinit var thslAdapter: HsContrastAdapter
    lateinit var jkBottomAdapter: BaseMapAdapter
    lateinit var jkMemoAdapter: HsContrastAdapter
    lateinit var ckTopAdapter: BaseMapAdapter
    lateinit var ckMemoAdapter: HsContrastAdapter
    lateinit var jkbjMemoAdapter: HsContrastAdapter
    /**
     * Loads the label definitions. The loading indicator is shown on subscribe and hidden in
     * doFinally, which runs after success, error or disposal.
     */
    override fun initData() {
        // The !! throws at once if RetrofitManager.api is null, before any loading indicator
        // appears.
        var observable = RetrofitManager.api?.getFindBaseLabel()!!
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                hideLoading()
            }.subscribe(object : DefaultObserver<FindlableBean>() {
                override fun onSuccess(t: FindlableBean?) {
                    // When resp_code is not 200, the server's resp_msg is shown as a toast and
                    // findlableBean keeps whatever value it had before.
                    if (t != null && t.resp_code == 200) {
                        // Until this call succeeds, a search shows no label-driven rows.
                        findlableBean = t
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }
            })
    }

    /**
     * getData reads baseLabel.base, baseLabel.jk, baseLabel.ck and tariffExtraList from this field
     * when each comparison response arrives, so labels that arrive afterwards do not rebuild rows
     * already on screen.
     */
    var findlableBean: FindlableBean? = null
    /**
     * Sends keyWord as one comma-separated string under hsCodes and leaves splitting it to the
     * server; the number of items returned, not the number of codes typed, decides how many cells
     * each row gets.
     */
    fun getData(keyWord: String) {

        var upMap = HashMap<String, String>()
        upMap["hsCodes"] = keyWord
        // The year is read from shared preferences on every search, so a change to "time_year"
        // takes effect with the next query.
        upMap["yearNo"] = SPUtils.getInstance().getString("time_year")
        var observable = RetrofitManager.api?.compareHsCode(upMap)!!
        // The row lists were just emptied, so the panel shows again only for a non-empty result.
        llBottom.visibility = View.GONE
        // observeOn(mainThread) makes onSuccess run on the UI thread, which the list edits, the
        // notifyDataSetChanged calls and the llBottom visibility change all need.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                hideLoading()
            }.subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(t: ResponseBody?) {
                    // ResponseBody.string() consumes the body, so the text is kept in json and
                    // parsed twice: as a JSONObject for raw field access and by Gson into
                    // HsContrastBean for typed fields.
                    val json = t!!.string()

                    var jsonObject = JSONObject(json)
                    // getString throws JSONException if resp_msg is absent, and this runs before
                    // resp_code is checked, so even a 200 response must carry resp_msg.
                    var respMsg = jsonObject.getString("resp_msg")
                    // Any code other than 200 shows resp_msg and leaves the cleared lists and the
                    // hidden llBottom as they are.
                    if (jsonObject.getInt("resp_code") == 200) {
                        var dataArray = jsonObject.getJSONArray("datas")
                        // An empty result leaves all lists cleared and llBottom hidden.
                        if (dataArray.length() == 0) {
                            CsToastUtil.showLong("数据为空")
                        } else {
                            var dataListBean = Gson().fromJson(
                                json, HsContrastBean::class.java
                            )
                            // Each fixed row follows the same pattern: one pass over datas that
                            // adds the field, or "" for null, then one notify. For two items where
                            // only the first has a measureUnit, measureUnitList becomes [that
                            // unit, ""], which keeps both cells in line with hsCodeList.
                            dataListBean.datas.forEach {
                                if (it.hsCode == null) {
                                    hsCodeList.add("")
                                } else {
                                    hsCodeList.add(it.hsCode)
                                }
                            }
                            hsCodeAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.measureUnit == null) {
                                    measureUnitList.add("")
                                } else {
                                    measureUnitList.add(it.measureUnit)
                                }
                            }
                            measureUnitAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.supervisionCondition == null) {
                                    supervisionConditionList.add("")
                                } else {
                                    supervisionConditionList.add(it.supervisionCondition)
                                }
                            }
                            supervisionConditionAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.inspectionCategories == null) {
                                    inspectionCategoriesList.add("")
                                } else {
                                    inspectionCategoriesList.add(it.inspectionCategories)
                                }
                            }
                            inspectionCategoriesAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.goodsName == null) {
                                    goodsNameList.add("")
                                } else {
                                    goodsNameList.add(it.goodsName)
                                }
                            }

                            goodsNameAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.goodsNameEn == null) {
                                    goodsNameEnList.add("")
                                } else {
                                    goodsNameEnList.add(it.goodsNameEn)
                                }
                            }

                            goodsNameEnAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.declarationElements == null) {
                                    declarationElementsList.add("")
                                } else {
                                    declarationElementsList.add(it.declarationElements)
                                }
                            }

                            declarationElementsAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.declarationExample == null) {
                                    declarationSampleList.add("")
                                } else {
                                    declarationSampleList.add(it.declarationExample)
                                }
                            }

                            declarationSampleAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.declarationFillSample == null) {
                                    declarationFillSampleList.add("")
                                } else {
                                    declarationFillSampleList.add(it.declarationFillSample)
                                }
                            }

                            declarationFillSampleAdapter.notifyDataSetChanged()

                            // Base rows: for each label entry, every item's top-level JSON field
                            // named by the label key is read with getString, and a missing key
                            // adds "". Example: labels [{key a, name A}] over two items where only
                            // the first has a = 5 give the single map {A: ["5", ""]}.
                            findlableBean?.datas?.baseLabel?.base?.forEach {
                                var map = HashMap<String, ArrayList<String>>()
                                var list = ArrayList<String>()
                                for (i in 0 until dataArray.length()) {
                                    var childJsonObject = dataArray.get(i) as JSONObject
                                    if (childJsonObject.has(it.key)) {
                                        list.add(childJsonObject.getString(it.key))
                                    } else {
                                        list.add("")
                                    }
                                    // This stores the same list object under the same name on
                                    // every pass, so the map ends with one entry whose list has
                                    // one value per item.
                                    map[it.name] = list
                                }
                                baseMapList.add(map)
                            }
                            baseMapAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                if (it.memo == null) {
                                    jbMemoList.add("")
                                } else {
                                    jbMemoList.add(it.memo)
                                }
                            }

                            jbMemoAdapter.notifyDataSetChanged()

                            findlableBean?.datas?.baseLabel?.jk?.forEach {
                                var map = HashMap<String, ArrayList<String>>()
                                var list = ArrayList<String>()
                                for (i in 0 until dataArray.length()) {
                                    // jk rows read expands.jk.<key>.value from each item.
                                    // getJSONObject throws JSONException if an item lacks expands
                                    // or expands.jk, or if the keyed entry is not an object, so
                                    // every item needs that structure even when the label key is
                                    // absent.
                                    var jkJsonObject =
                                        ((dataArray.get(i) as JSONObject).getJSONObject("expands")).getJSONObject(
                                            "jk"
                                        )
                                    if (jkJsonObject.has(it.key)) {
                                        var itemObject = jkJsonObject.getJSONObject(it.key)
                                        list.add(itemObject.getString("value"))
                                    } else {
                                        list.add("")
                                    }
                                    map[it.name] = list
                                }
                                jkTopMapList.add(map)
                            }
                            jkTopAdapter.notifyDataSetChanged()

                            // Each cell is the string that ComprehensiveTaxRateUtil.getShuiLv
                            // derives from the whole raw item, in item order.
                            for (i in 0 until dataArray.length()) {
                                zhslList.add(
                                    ComprehensiveTaxRateUtil.getShuiLv(
                                        dataArray.get(
                                            i
                                        ) as JSONObject
                                    )
                                )
                            }
                            zhslAdapter.notifyDataSetChanged()

                            // Every cell in this row gets the same fixed text, and the raw item
                            // goes into xdDataList at the same index, so xdDataList[i] is the item
                            // behind cell i.
                            for (i in 0 until dataArray.length()) {
                                xdslList.add("查看")
                                xdDataList.add(dataArray.get(i) as JSONObject)
                            }
                            xdslAdapter.notifyDataSetChanged()

                            // Same pairing as the row above, for thslList and thDataList; both
                            // rate rows store the whole item rather than a sub-object.
                            for (i in 0 until dataArray.length()) {
                                thslList.add("查看")
                                thDataList.add(dataArray.get(i) as JSONObject)
                            }
                            thslAdapter.notifyDataSetChanged()

                            // Tariff-extra rows: one map per extra entry, with each cell made by
                            // joining the item's hsCode to the entry's value with a comma; for
                            // example, hsCode 0101210010 and value v give "0101210010,v". Unlike
                            // the Gson-based hsCode row, getString("hsCode") throws if an item
                            // lacks hsCode.
                            findlableBean?.datas?.tariffExtraList?.forEach {
                                var map = HashMap<String, ArrayList<String>>()
                                var list = ArrayList<String>()
                                for (i in 0 until dataArray.length()) {
                                    list.add((dataArray.get(i) as JSONObject).getString("hsCode") + "," + it.value)
                                    map[it.name] = list
                                }
                                jkBottomMapList.add(map)
                            }
                            jkBottomAdapter.notifyDataSetChanged()

                            // The memo is read as bz through the Gson bean, and a null bz becomes
                            // "". it.expands and it.expands.jk are dereferenced without checks, so
                            // each item needs both.
                            dataListBean.datas.forEach {
                                if (it.expands.jk.bz == null) {
                                    jkMemoList.add("")
                                } else {
                                    jkMemoList.add(it.expands.jk.bz)
                                }
                            }

                            jkMemoAdapter.notifyDataSetChanged()

                            // export values come from the first entry of each item's "ck" array
                            findlableBean?.datas?.baseLabel?.ck?.forEach {
                                // ck rows mirror the jk rows but need expands.ck to be a non-empty
                                // array, because get(0) throws on an empty one; entries after the
                                // first are never shown.
                                var map = HashMap<String, ArrayList<String>>()
                                var list = ArrayList<String>()
                                for (i in 0 until dataArray.length()) {
                                    var ckJsonObject = (dataArray.get(i) as JSONObject).getJSONObject("expands")
                                        .getJSONArray("ck").get(0) as JSONObject
                                    if (ckJsonObject.has(it.key)) {
                                        var itemObject = ckJsonObject.getJSONObject(it.key)
                                        list.add(itemObject.getString("value"))
                                    } else {
                                        list.add("")
                                    }
                                    map[it.name] = list
                                }
                                ckTopMapList.add(map)
                            }
                            ckTopAdapter.notifyDataSetChanged()

                            dataListBean.datas.forEach {
                                // Uses the first ck entry, as the ck rows above do, but through
                                // the Gson bean; ck[0] throws if that list is empty.
                                if (it.expands.ck[0].bz == null) {
                                    ckMemoList.add("")
                                } else {
                                    ckMemoList.add(it.expands.ck[0].bz)
                                }
                            }

                            ckMemoAdapter.notifyDataSetChanged()

                            // The bj memo is read from it.expands.bj, a single object rather than
                            // a list, and a null bz becomes "" as in the other memo rows.
                            dataListBean.datas.forEach {
                                if (it.expands.bj.bz == null) {
                                    jkbjMemoList.add("")
                                } else {
                                    jkbjMemoList.add(it.expands.bj.bz)
                                }
                            }

                            jkbjMemoAdapter.notifyDataSetChanged()

                            // Shown only after every row has been filled for a non-empty result.
                            // getData hides it again when the next search starts.
                            llBottom.visibility = View.VISIBLE
                        }
                    } else {
                        CsToastUtil.showLong(respMsg)
                    }
                }
            })
    }
}
