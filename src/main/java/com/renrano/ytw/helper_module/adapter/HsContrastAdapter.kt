/*
 * Turns a list of strings into rows that show either a plain TextView or an ExpandableTextView.
 * The first five rows get fixed colors, and depending on dataType or is3c a row becomes an
 * underlined link that loads detail data through Retrofit and opens a dialog. convert picks the
 * view path from isNoExpandTv and attaches click handlers that call one of the show methods or
 * clickBaseLabelTariffExtraList. Each request runs on the io scheduler, delivers on the main
 * thread, shows the host activity's loading indicator on subscribe and hides it in doFinally, then
 * opens a dialog on resp_code 200 or shows a long toast with the message otherwise.
 */
package com.renrano.ytw.helper_module.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.ms.square.android.expandabletextview.ExpandableTextView
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.JgtjTitleRvDialog
import com.renrano.ytw.dialog.JylbTitleRvDialog
import com.renrano.ytw.dialog.TariffRvDialog
import com.renrano.ytw.dialog.ThslRvDialog
import com.renrano.ytw.dialog.XdslDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.bean.NameKeyBean
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.home_module.bean.PreferentialBean
import com.renrano.ytw.home_module.bean.hgjgtj.HaiGuanJianGuanTiaoJianBean
import com.renrano.ytw.home_module.bean.jylb.JianYiLeiBieBean
import com.renrano.ytw.home_module.bean.namevaluecode.NameValueCodeBean
import com.renrano.ytw.home_module.bean.xdsl.XieDingShuiLvBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * context is cast to BaseActivity by every request below, so the adapter must be created with a
 * BaseActivity. dataType decides what a click on a plain row does. expandList holds per-row JSON
 * for the 协定税率 and 特惠税率 rows, read by adapter position, so its order must match data. is3c turns
 * expandable rows into a 查看 link instead of showing their text.
 */
class HsContrastAdapter(
    var context: Context,
    layoutResId: Int,
    data: List<String>, var dataType: String,
    var isNoExpandTv: Boolean,
    var expandList: List<JSONObject>,
    var is3c: Boolean
) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    /**
     * Each call rebinds a recycled holder, so visibility, color, underline and listener are set
     * again on every bind. Because of that, whatever is skipped here can keep the values left over
     * from an earlier row.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        val tv = helper.getView<TextView>(R.id.tv);
        val expandableTextView = helper.getView<ExpandableTextView>(R.id.expandableTextView)
        helper.setText(R.id.tv, item)
        // With BaseViewHolder.setGone(id, visible) a true value makes the view visible and false
        // makes it GONE, so this branch shows the plain tv and hides the expandable view. The else
        // branch does the reverse.
        if (isNoExpandTv) {
            helper.setGone(R.id.tv, true)
            helper.setGone(R.id.expandableTextView, false)
            // Only adapter positions 0 to 4 get a color. A row at position 5 or later gets no
            // setTextColor call in this method.
            if (helper.adapterPosition == 0) {
                tv.setTextColor(Color.parseColor("#333333"))
            } else if (helper.adapterPosition == 1) {
                tv.setTextColor(Color.parseColor("#298FFE"))
            } else if (helper.adapterPosition == 2) {
                tv.setTextColor(Color.parseColor("#008577"))
            } else if (helper.adapterPosition == 3) {
                tv.setTextColor(Color.parseColor("#FFB536"))
            } else if (helper.adapterPosition == 4) {
                tv.setTextColor(Color.parseColor("#FF0000"))
            }
            if ("监管条件".equals(dataType)
                || "检疫类别".equals(dataType)
                || "协定税率".equals(dataType)
                || "特惠税率".equals(dataType)
            ) {
                // The underline bit is ORed into the existing paint flags, so flags already set,
                // such as anti-aliasing, are kept.
                tv.getPaint().setFlags(tv.getPaint().getFlags() or Paint.UNDERLINE_TEXT_FLAG)
            }

            // The four dataType checks are separate ifs, but only one string can match, so each
            // row gets at most one listener from them.
            if ("监管条件".equals(dataType)) {
                tv.setOnClickListener {
                    showJgtjDialog(item);
                }
            }
            if ("检疫类别".equals(dataType)) {
                tv.setOnClickListener {
                    showJylbDialog(item)
                }
            }
            if ("协定税率".equals(dataType)) {
                tv.setOnClickListener {
                    // adapterPosition is read when the click happens, not when the row is bound,
                    // so the tariffId comes from the row's current position in expandList.
                    val jsonObject = expandList.get(helper.adapterPosition)
                    var tariffId = jsonObject.getString("tariffId")
                    showXdDialog(tariffId)
                }
            }

            if ("特惠税率".equals(dataType)) {
                tv.setOnClickListener {
                    val jsonObject = expandList.get(helper.adapterPosition)
                    // The special-rate entries sit at expands.jk.th in the row's JSON. With
                    // org.json, getJSONObject and getJSONArray throw JSONException when a key is
                    // absent, so a row without that path throws here when clicked.
                    val expandObject = jsonObject.getJSONObject("expands");
                    val jkObject = expandObject.getJSONObject("jk");
                    var jsonArray = jkObject.getJSONArray("th");
                    showTeHuiDialog(jsonArray)
                }
            }
        } else {
            helper.setGone(R.id.tv, false)
            helper.setGone(R.id.expandableTextView, true)
            if (is3c) {
                // The item is expected as "hsCode,listCode". For example, "a,b" calls
                // clickBaseLabelTariffExtraList("b", "a"). An item with no comma leaves split with
                // one element, and get(1) then throws.
                val split = item.split(",")
                expandableTextView.setText("查看")
                expandableTextView.findViewById<TextView>(R.id.expandable_text).getPaint()
                    .apply { setFlags(getFlags() or Paint.UNDERLINE_TEXT_FLAG) };
                // The listener goes on the inner expandable_text view, the TextView that shows the
                // 查看 text.
                expandableTextView.findViewById<TextView>(R.id.expandable_text).setOnClickListener {
                    clickBaseLabelTariffExtraList(split.get(1), split.get(0))
                }
            } else {
                expandableTextView.setText(item)
            }

            // The same five colors as the plain branch, applied to the inner text view of the
            // expandable widget.
            if (helper.adapterPosition == 0) {
                expandableTextView.findViewById<TextView>(R.id.expandable_text)
                    .setTextColor(Color.parseColor("#333333"))
            } else if (helper.adapterPosition == 1) {
                expandableTextView.findViewById<TextView>(R.id.expandable_text)
                    .setTextColor(Color.parseColor("#298FFE"))
            } else if (helper.adapterPosition == 2) {
                expandableTextView.findViewById<TextView>(R.id.expandable_text)
                    .setTextColor(Color.parseColor("#008577"))
            } else if (helper.adapterPosition == 3) {
                expandableTextView.findViewById<TextView>(R.id.expandable_text)
                    .setTextColor(Color.parseColor("#FFB536"))
            } else if (helper.adapterPosition == 4) {
                expandableTextView.findViewById<TextView>(R.id.expandable_text)
                    .setTextColor(Color.parseColor("#FF0000"))
            }
        }
    }

    /**
     * 弹窗展示监管条件
     */
    fun showJgtjDialog(supervisionCondition: String) {
        // The lookup sends the year saved under "time_year" in SPUtils together with the condition
        // text of the row that was clicked.
        var observable = RetrofitManager.getApi()
            ?.getFindCustomsControlConditions(SPUtils.getInstance().getString("time_year"), supervisionCondition)!!
        // subscribeOn moves the network call to the io pool. observeOn makes onSuccess run on the
        // main thread, which it must because it builds and shows a dialog. doFinally hides the
        // loading indicator whether the request succeeds or fails.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    (context as BaseActivity).showLoading()
                }
            }).doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<HaiGuanJianGuanTiaoJianBean>() {
                override fun onSuccess(response: HaiGuanJianGuanTiaoJianBean?) {
                    // Only resp_code 200 counts as success, and then the bean's datas list is
                    // handed to the dialog. Any other code shows resp_msg in a toast.
                    if (response!!.resp_code == 200) {
                        var jgtjTitleRvDialog = JgtjTitleRvDialog(context, response.datas)
                        if (!jgtjTitleRvDialog.isShowing) {
                            jgtjTitleRvDialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    /**
     * 检验类别弹窗
     */
    fun showJylbDialog(inspectionCategories: String) {
        // Same request pattern as showJgtjDialog, keyed by the row's inspection category text and
        // the stored year.
        var observable = RetrofitManager.getApi()
            ?.getFindCategoriesInspection(SPUtils.getInstance().getString("time_year"), inspectionCategories)!!
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    (context as BaseActivity).showLoading()
                }
            }).doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<JianYiLeiBieBean>() {
                override fun onSuccess(response: JianYiLeiBieBean?) {
                    if (response!!.resp_code == 200) {
                        var jylbTitleRvDialog = JylbTitleRvDialog(context, response.datas)
                        if (!jylbTitleRvDialog.isShowing) {
                            jylbTitleRvDialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    /**
     * 协定税率弹窗
     */
    fun showXdDialog(tariffId: String) {
        // The tariffId read from expandList is the only argument, and the whole response bean is
        // passed to XdslDialog.
        var observable = RetrofitManager.getApi()?.findXieDing(tariffId)!!
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    (context as BaseActivity).showLoading()
                }
            }).doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<XieDingShuiLvBean>() {
                override fun onSuccess(response: XieDingShuiLvBean?) {
                    if (response!!.resp_code == 200) {
                        var xdslDialog = XdslDialog(context, response)
                        if (!xdslDialog.isShowing) {
                            xdslDialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    private fun showTeHuiDialog(jsonArray: JSONArray) {
        // findTeHui takes no arguments and returns the full list. Narrowing it to this product's
        // countries happens locally against jsonArray in onSuccess.
        var observable = RetrofitManager.getApi()?.findTeHui()!!
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    (context as BaseActivity).showLoading()
                }
            }).doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(response: ResponseBody?) {
                    // The raw body is read once into a string, then parsed twice: by JSONObject to
                    // read resp_code and resp_msg, and by Gson into PreferentialBean to get the
                    // list.
                    val string = response?.string()
                    val jsonObject = JSONObject(string)
                    val resp_code = jsonObject.getInt("resp_code")
                    val resp_msg = jsonObject.getString("resp_msg")
                    if (resp_code == 200) {
                        val fromJson = Gson().fromJson(string, PreferentialBean::class.java)
                        val preferentialList = fromJson.datas
                        val nameValueBeanList: ArrayList<NameValueCodeBean> = ArrayList()

                        //用当前商品对应国家的税率替换列表中的国家代码
                        for (bean in preferentialList) {
                            // The country code has to be copied into nationCode before value is
                            // overwritten with a rate, otherwise the code would be lost.
                            bean.nationCode = bean.value
                            var isExist = false;
                            // With an empty jsonArray the range 0..-1 is empty, so every bean ends
                            // up with an empty value.
                            for (index in 0..jsonArray.length() - 1) {
                                val jsonObject = jsonArray.get(index) as JSONObject
                                // The loop does not stop at the first match. If several th entries
                                // share a nationCode, the value of the last one stays. For
                                // example, a bean whose value is "X" and a th entry
                                // {nationCode:"X", value:"5%"} leave nationCode "X" and value
                                // "5%".
                                if (bean.value.equals(jsonObject.getString("nationCode"))) {
                                    bean.value = jsonObject.getString("value")
                                    isExist = true
                                }
                            }
                            //当前国家不存在时清空
                            if (!isExist) {
                                bean.value = ""
                            }
                        }

                        // The rate goes in as the value and the nation code kept above as the
                        // third field of NameValueCodeBean.
                        for (bean in preferentialList) {
                            nameValueBeanList.add(
                                NameValueCodeBean(
                                    bean.name,
                                    bean.value, bean.nationCode
                                )
                            )
                        }
                        var teHuiDialog = ThslRvDialog(context, nameValueBeanList)
                        if (!teHuiDialog.isShowing) {
                            teHuiDialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(resp_msg)
                    }
                }
            })
    }


    //3C弹窗配置
    fun clickBaseLabelTariffExtraList(listCode: String, hsCode: String) {
        // listCode is appended to the end of the request path, and hsCode and the stored year go
        // as the other arguments.
        var observable = RetrofitManager.getApi()?.findBdTariffLists(
            "https://api.example/api-service/bdtarifflist/findBdTariffLists/" + listCode,
            hsCode, SPUtils.getInstance().getString("time_year")
        )!!
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    (context as BaseActivity).showLoading()
                }
            }).doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(response: ResponseBody?) {
                    val string = response?.string()
                    val jsonObject = JSONObject(string)
                    // A non-200 code skips straight to the toast with resp_msg. A 200 code then
                    // needs datas to hold tariffListList.
                    if (jsonObject.getInt("resp_code") == 200) {
                        val datasObject = jsonObject.getJSONObject("datas")
                        var tariffListArray = jsonObject.getJSONObject("datas").getJSONArray("tariffListList")

                        // When the list is empty, only the "暂无数据" toast is shown and no dialog
                        // opens.
                        if (tariffListArray.length() == 0) {
                            CsToastUtil.showLong("暂无数据")
                        } else {
                            // The column definitions come from datas.tariffListName.defines.datas.
                            // Each one has a display name and the key used to look it up in every
                            // row's contents.
                            var tariffListNameDefinesDatas =
                                datasObject.getJSONObject("tariffListName")
                                    .getJSONObject("defines").getJSONArray("datas")

                            var tariffList: ArrayList<ArrayList<NameValueBean>> = ArrayList()
                            var nameKeyBeans: MutableList<NameKeyBean> = ArrayList()

                            // nameKeyBeans keeps the definitions in their server order, and that
                            // order becomes the field order in every row.
                            for (index in 0..tariffListNameDefinesDatas.length() - 1) {
                                val jsonObject = tariffListNameDefinesDatas.get(index) as JSONObject
                                var name = jsonObject.getString("name")
                                var key = jsonObject.getString("key")
                                nameKeyBeans.add(NameKeyBean(name, key))
                            }

                            // Each tariff list entry becomes one row with exactly one
                            // NameValueBean per definition. For example, definitions [A:k1, B:k2]
                            // and contents {k1:"x"} give the row [A="x", B=""].
                            for (index in 0..tariffListArray.length() - 1) {
                                var newList: ArrayList<NameValueBean> = ArrayList()
                                for (nameKeyBean in nameKeyBeans) {
                                    val nameObject = tariffListArray.get(index) as JSONObject
                                    val jsonObject = nameObject.getJSONObject("contents")
                                    if (jsonObject.has(nameKeyBean.key)) {
                                        newList.add(
                                            NameValueBean(
                                                nameKeyBean.name,
                                                jsonObject.getString(nameKeyBean.key)
                                            )
                                        )
                                    } else {
                                        // A missing key still adds an entry with an empty value,
                                        // so every row keeps the same length and column order as
                                        // nameKeyBeans.
                                        newList.add(NameValueBean(nameKeyBean.name, ""))
                                    }
                                }
                                tariffList.add(newList)
                            }

                            // The dialog gets the whole row list, so each inner list holds the
                            // name and value pairs for one entry.
                            var tariffRvDialog = TariffRvDialog(context, tariffList)
                            if (!tariffRvDialog.isShowing) {
                                tariffRvDialog.show()
                            }
                        }
                    } else {
                        CsToastUtil.showLong(jsonObject.getString("resp_msg"))
                    }
                }
            })
    }
}
