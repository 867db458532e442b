/*
 * Shows paged tariff search results in a RecyclerView and opens detail dialogs whose data it
 * fetches from the API. initView builds the adapter over two lists that the fragment and adapter
 * share: result rows and highlight tokens. It routes row clicks and adapter callbacks to the
 * loader methods, and hooks pull-to-refresh and load-more to getData, which appends parsed JSON
 * rows. A new search is started by setting keyWord and matchType and then calling activityGetData.
 * Every request subscribes on the io scheduler, delivers on the main thread, shows loading on
 * subscribe and hides it in doFinally.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.dialog.JgtjTitleRvDialog
import com.renrano.ytw.dialog.JinKouBaoJianDialog
import com.renrano.ytw.dialog.JylbTitleRvDialog
import com.renrano.ytw.dialog.TariffRvDialog
import com.renrano.ytw.dialog.ThslRvDialog
import com.renrano.ytw.dialog.XdslDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.adapter.TariffInquiryAdapter
import com.renrano.ytw.home_module.bean.NameKeyBean
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.home_module.bean.PreferentialBean
import com.renrano.ytw.home_module.bean.hgjgtj.HaiGuanJianGuanTiaoJianBean
import com.renrano.ytw.home_module.bean.jkbj.JinKouBaoJianBean
import com.renrano.ytw.home_module.bean.jylb.JianYiLeiBieBean
import com.renrano.ytw.home_module.bean.lable.FindlableBean
import com.renrano.ytw.home_module.bean.namevaluecode.NameValueCodeBean
import com.renrano.ytw.home_module.bean.xdsl.XieDingShuiLvBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * 首页-税则查询左模块
 */
class TariffInquiryLeftFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_szcxl_layout
    }

    /**
     * Assigned in initView; reading it before that, for example in initData or getData, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tariffInquiryAdapter: TariffInquiryAdapter
    /**
     * Result rows kept as raw JSONObjects; the adapter holds this same list instance, so adding or
     * clearing here changes what it shows after notifyDataSetChanged, and the click handlers index
     * into it by adapter position.
     */
    var keChengBeanList = ArrayList<JSONObject>()
    /**
     * Filled from the response's splitKeyword array and handed to the adapter for highlighting;
     * only activityGetData clears it.
     */
    var splitKeyWordList = ArrayList<String>() //分词数据


    override fun initView() {

        // The callback object forwards inspection-document clicks and extra-list clicks from
        // inside the adapter to showJinKouBaoJianBean and clickBaseLabelTariffExtraList.
        tariffInquiryAdapter = TariffInquiryAdapter(R.layout.adapter_tariffinquiry_item,
            splitKeyWordList,
            keChengBeanList,
            activity as BaseActivity,
            object : TariffInquiryAdapter.SelectInterFace {
                override fun click(dzbh: String, yearNo: String) {
                    showJinKouBaoJianBean(dzbh, yearNo)
                }

                override fun clickTariffExtraList(title: String, listCode: String, hsCode: String) {
                    clickBaseLabelTariffExtraList(title, listCode, hsCode)
                }
            })

        // Each branch reads one field of the clicked row and passes it to a loader that fetches
        // and shows a dialog; the JSONObject getters throw JSONException when a key is absent.
        tariffInquiryAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                //特惠税率查看
                R.id.tvThsLook -> {
                    // The preferential rates for this row sit at expands.jk.th; showTeHuiDialog
                    // matches them against the full nation list by nationCode.
                    var jsonArray =
                        keChengBeanList[position].getJSONObject("expands").getJSONObject("jk")
                            .getJSONArray("th")
                    showTeHuiDialog(jsonArray)

                }

                //协定税率
                R.id.tvXdslLook -> {
                    var shuidingBh = keChengBeanList[position].getString("tariffId")
                    showXdDialog(shuidingBh)

                }
                //检验类别
                R.id.tvJyjycb -> {
                    var jylb = keChengBeanList[position].getString("inspectionCategories")
                    showJylbDialog(jylb)

                }
                //监管条件
                R.id.tvJgtj -> {
                    var jgtj = keChengBeanList[position].getString("supervisionCondition")
                    showJgtjDialog(jgtj)
                }
            }
        }
        // requireView throws IllegalStateException when the fragment has no view yet, so this
        // setup needs the view to exist.
        var rv = requireView().findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = tariffInquiryAdapter
        setMaterialHeader(requireView().findViewById(R.id.refresh))
        // A refresh goes back to page 1 and empties the rows before fetching; splitKeyWordList is
        // not cleared here, so the new response's tokens are appended after the existing ones.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            keChengBeanList.clear()
            getData()

        }
        // page is incremented before the request, so getData asks for the next page and its rows
        // are appended after those already loaded.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadmoreListener {
            page++
            getData()
        }
    }

    /**
     * Fetches the base labels and hands them to the adapter through setData; a response without
     * resp_code 200 shows resp_msg instead.
     */
    override fun initData() {
        RetrofitManager.getApi()
            ?.getFindBaseLabel()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<FindlableBean>() {
                override fun onSuccess(t: FindlableBean?) {
                    if (t != null && (t.resp_code == 200)) {
                        tariffInquiryAdapter.setData(t.datas)
                        tariffInquiryAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }
            })
    }

    /**
     * One-based page number, sent as a string with a fixed page size of "10"; keyWord and
     * matchType are the search inputs that getData sends as they stand.
     */
    var page = 1
    var keyWord = ""
    var matchType = "full"
    /**
     * Starts a new search: both shared lists are emptied and the page reset before the first
     * request, so no rows or tokens carry over from the previous keyword.
     */
    fun activityGetData() {
        keChengBeanList.clear()
        splitKeyWordList.clear()
        page = 1
        getData()
    }

    /**
     * Sends page, page size, the year stored under "time_year" in SPUtils, keyword and match type,
     * then parses the raw body with org.json instead of a bean.
     */
    fun getData() {
        RetrofitManager.getApi()
            ?.getBdtariff(
                page.toString(),
                "10",
                SPUtils.getInstance().getString("time_year"),
                keyWord, matchType
            )!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(t: ResponseBody?) {
                    // The body is read once into a string; ResponseBody can only be consumed a
                    // single time.
                    var str = t?.string()
                    var jsonObject = JSONObject(str)
                    // Only a resp_code of 200 adds rows. Any other code shows resp_msg. Both end
                    // the refresh and load-more indicators, if the view is still there.
                    if (jsonObject.getInt("resp_code") == 200) {
                        var datas = jsonObject.getJSONObject("datas")
                        // Tokens are appended in server order, one per element, and each is cast
                        // to String.
                        val splitKeyword = datas.getJSONArray("splitKeyword")
                        for (i in 0 until splitKeyword.length()) {//页面分词高亮显示
                            splitKeyWordList.add(splitKeyword.get(i) as String)
                        }
                        val data = datas.getJSONObject("list").getJSONArray("data")
                        for (i in 0 until data.length()) {
                            // Each element is cast to JSONObject and appended, so rows of page 2
                            // follow those of page 1 in the same list.
                            keChengBeanList.add(data.get(i) as JSONObject)
                        }
                        // The empty view is set only when the list is still empty after appending.
                        // For example, page 1 with 0 rows sets it, while page 3 with 0 rows after
                        // 20 loaded rows does not.
                        if (keChengBeanList.size == 0) {
                            var inflate = LayoutInflater.from(tariffInquiryAdapter.context)
                                .inflate(R.layout.layout_no_data, null, false)
                            tariffInquiryAdapter.setEmptyView(inflate)
                        }
                        tariffInquiryAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(jsonObject.getString("resp_msg"))
                    }
                    // view is read with a safe call because the response can arrive after the
                    // fragment's view has been destroyed.
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)
                        ?.finishRefresh()
                    view?.findViewById<SmartRefreshLayout>(R.id.refresh)
                        ?.finishLoadmore()
                }
            })
    }

    /**
     * 海关监管条件
     */
    fun showJgtjDialog(supervisionCondition: String) {
        // Looks up the supervision-condition details for the row's code and the stored year, and
        // passes the returned datas to JgtjTitleRvDialog.
        RetrofitManager.getApi()
            ?.getFindCustomsControlConditions(
                SPUtils.getInstance().getString("time_year"),
                supervisionCondition
            )!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<HaiGuanJianGuanTiaoJianBean>() {
                override fun onSuccess(t: HaiGuanJianGuanTiaoJianBean?) {
                    if (t!!.resp_code == 200) {
                        // activity is null when the fragment is detached by the time the response
                        // arrives; then no dialog is built and nothing is shown.
                        val jgtjTitleRvDialog = if (activity != null) {
                            JgtjTitleRvDialog(
                                activity as Context,
                                t!!.datas
                            )
                        } else {
                            null
                        }
                        if (jgtjTitleRvDialog != null && !jgtjTitleRvDialog!!.isShowing()) {
                            jgtjTitleRvDialog!!.show()
                        }
                    } else
                        CsToastUtil.showLong(t.resp_msg)
                }
            })
    }
    /**
     * 检验类别
     */
    fun showJylbDialog(inspectionCategories: String) {
        // Same request-and-dialog sequence as showJgtjDialog, keyed by the row's inspection
        // category string.
        RetrofitManager.getApi()
            ?.getFindCategoriesInspection(
                SPUtils.getInstance().getString("time_year"),
                inspectionCategories
            )!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<JianYiLeiBieBean>() {
                override fun onSuccess(t: JianYiLeiBieBean?) {
                    if (t!!.resp_code == 200) {
                        val jylbTitleRvDialog = if (activity != null) {
                            JylbTitleRvDialog(
                                activity as Context,
                                t!!.datas
                            )
                        } else {
                            null
                        }
                        if (jylbTitleRvDialog != null && !jylbTitleRvDialog!!.isShowing()) {
                            jylbTitleRvDialog!!.show()
                        }

                    } else
                        CsToastUtil.showLong(t.resp_msg)
                }
            })
    }
    /**
     * 显示协定税率对话框
     */
    private fun showXdDialog(shuidingBh: String) {
        // Fetches the agreement rates for the row's tariffId and passes the whole bean, not just
        // datas, to XdslDialog.
        RetrofitManager.getApi()
            ?.findXieDing(shuidingBh)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<XieDingShuiLvBean>() {
                override fun onSuccess(bean: XieDingShuiLvBean?) {
                    if (bean!!.resp_code == 200) {
                        val xdslDialog = if (activity != null) {
                            XdslDialog(
                                activity as Context,
                                bean
                            )
                        } else {
                            null
                        }
                        if (xdslDialog != null && !xdslDialog!!.isShowing()) {
                            xdslDialog!!.show()
                        }
                    } else
                        CsToastUtil.showLong(bean.resp_msg)
                }
            })
    }

    /**
     * 显示特惠税率对话框
     */
    private fun showTeHuiDialog(thArray: JSONArray) {
        // findTeHui takes no arguments; the row's th array supplies the per-nation values that are
        // merged into the returned list.
        RetrofitManager.getApi()
            ?.findTeHui()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(t: ResponseBody?) {
                    var string = t?.string()
                    val jsonObject = JSONObject(string)
                    val resp_code = jsonObject.getInt("resp_code")
                    val resp_msg = jsonObject.getString("resp_msg")
                    var preferentialBean:PreferentialBean
                    if (resp_code == 200) {

                        // The same body string is parsed twice: once with org.json for resp_code
                        // and resp_msg, then with Gson into PreferentialBean.
                        preferentialBean = Gson().fromJson(
                            string,
                            PreferentialBean::class.java
                        )
                        // Each server entry's value is first moved into nationCode and then
                        // replaced by the th value with that code, or by "" when none matches.
                        // Example: entry value "X1" and th [{nationCode:"X1", value:"5%"}] give
                        // nationCode "X1" and value "5%"; the loop does not break, so with several
                        // matches the last one wins.
                        preferentialBean.datas.forEach {
                            it.nationCode = it.value
                            var matched = false
                            for (i in 0 until thArray.length()) {
                                var item = thArray.get(i) as JSONObject
                                var nationCode = item.getString("nationCode")
                                if (it.nationCode.equals(nationCode)) {
                                    val value = item.getString("value")
                                    it.value = value
                                    matched = true
                                }
                            }
                            if (!matched) {
                                it.value = ""
                            }

                        }
                        // Flattened into NameValueCodeBean rows in server order for ThslRvDialog.
                        var data = ArrayList<NameValueCodeBean>()
                        preferentialBean.datas.forEach {
                            data.add(NameValueCodeBean(it.name, it.value, it.nationCode))
                        }
                        val thslRvDialog = if (activity != null) {
                            ThslRvDialog(
                                activity as Context,
                                data
                            )
                        } else {
                            null
                        }
                        if (thslRvDialog != null && !thslRvDialog!!.isShowing()) {
                            thslRvDialog!!.show()
                        }
                    } else {
                        CsToastUtil.showLong(resp_msg)
                    }
                }

            })
    }

    /**
     *列举公用参数表（表头）
     */
    fun clickBaseLabelTariffExtraList(title: String, listCode: String, hsCode: String) {
        // The request URL is a fixed base path with listCode appended, sent with the row's hsCode
        // and the stored year.
        RetrofitManager.getApi()
            ?.findBdTariffLists(
                "https://api.service.example/api-service/bdtarifflist/findBdTariffLists/" + listCode,
                hsCode,
                SPUtils.getInstance().getString("time_year")
            )!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(t: ResponseBody?) {
                    var string = t?.string()
                    val jsonObject = JSONObject(string)
                    val resp_code = jsonObject.getInt("resp_code")
                    if (resp_code == 200) {
                        val datas = jsonObject.getJSONObject("datas")
                        // tariffListList holds the data rows; the column definitions come from
                        // datas.tariffListName.defines.datas.
                        val data = jsonObject.getJSONObject("datas").getJSONArray("tariffListList")
                        val titledata =
                            datas.getJSONObject("tariffListName").getJSONObject("defines")
                                .getJSONArray("datas")

                        // With no rows, only a toast prefixed with the given title is shown and no
                        // dialog opens.
                        if (data.length() == 0) {
                            CsToastUtil.showLong(title + "暂无数据")
                        } else {
                            val rows = ArrayList<ArrayList<NameValueBean>>()
                            val columns = ArrayList<NameKeyBean>()
                            // Columns keep the order of the definitions; each pairs a display name
                            // with the key used to look up row contents.
                            for (i in 0 until titledata.length()) {
                                val item = titledata.get(i) as JSONObject
                                val name = item.getString("name")
                                val key = item.getString("key")
                                columns.add(
                                    NameKeyBean(
                                        name,
                                        key
                                    )
                                )
                            }
                            // Each row gets one cell per column, in column order, and a key
                            // missing from contents gives an empty value. Example: columns
                            // (Name,"a"),(Rate,"b") and contents {"a":"x"} give
                            // [(Name,"x"),(Rate,"")].
                            for (i in 0 until data.length()) {
                                val row = ArrayList<NameValueBean>()
                                columns.forEach {
                                    val contents = (data.get(i) as JSONObject).getJSONObject("contents")
                                    row.add(
                                        if (contents.has(it.key))
                                            NameValueBean(
                                                it.name, contents.getString(it.key)
                                            )
                                        else NameValueBean(
                                            it.name, ""
                                        )
                                    )
                                }
                                rows.add(row)
                            }
                            val tariffRvDialog = if (activity != null) {
                                TariffRvDialog(
                                    activity as Context,
                                    rows
                                )
                            } else {
                                null
                            }
                            if (tariffRvDialog != null && !tariffRvDialog!!.isShowing()) {
                                tariffRvDialog!!.show()
                            }
                        }

                    } else {
                        CsToastUtil.showLong(jsonObject.getString("resp_msg"))
                    }
                }

            })
    }

    /**
     * 进口报检
     */
    fun showJinKouBaoJianBean(dzbh: String, yearNo: String) {
        // Fetches inspection documents for the document number and year passed from the adapter.
        RetrofitManager.getApi()?.findInspectionDocuments(dzbh, yearNo)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<JinKouBaoJianBean>() {
                override fun onSuccess(bean: JinKouBaoJianBean?) {
                    if (bean!!.resp_code == 200) {
                        // Only the first entry's description is shown; an empty datas list or a
                        // null description falls back to the fixed no-data text.
                        val dialog = if (activity != null) {
                            JinKouBaoJianDialog(
                                activity as Context,
                                bean!!.datas.firstOrNull()?.description ?: "暂无数据"
                            )
                        } else {
                            null
                        }
                        if (dialog != null && !dialog!!.isShowing()) {
                            dialog!!.show()
                        }
                    } else
                        CsToastUtil.showLong(bean.resp_msg)
                }
            })
    }
}
