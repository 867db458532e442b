/*
 * Shows code tables in two levels. initData loads the outer list into outSideList, and tapping an
 * entry stores its dictId, switches to the inner list and calls getSecondData for page 1.
 * getSecondData appends each page of rows to dataJSONList and rebuilds the filter entries in
 * stringList and dictionaryList from the same response. Refresh, search and a new table selection
 * reset page and the lists first, while load-more only increments page. The adapters hold these
 * same list instances, so every change is made in place and followed by notifyDataSetChanged.
 */
package com.renrano.ytw.helper_module.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.dialog.CydmbDetailDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.adapter.ChangYongDaiMaInnerAdapter
import com.renrano.ytw.helper_module.adapter.ChangYongDaiMaOutSideAdapter
import com.renrano.ytw.helper_module.bean.cydmboutside.ChangYongDaiMaBiaoBean
import com.renrano.ytw.helper_module.bean.cydmboutside.DataOutSide
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.home_activity_cydmb.*

import org.json.JSONObject

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommonCodeListActivity : BaseActivity() {
    lateinit var outSideAdapter: ChangYongDaiMaOutSideAdapter
    lateinit var innerAdapter: ChangYongDaiMaInnerAdapter
    lateinit var pop: ListPopupWindow

    /**
     * outSideAdapter is built over this exact list, and initData fills it in place.
     */
    var outSideList: ArrayList<DataOutSide> = ArrayList()

    /**
     * Rows of the chosen table, gathered across pages and shared by reference with innerAdapter,
     * so it is cleared and appended but never reassigned.
     */
    var dataJSONList = ArrayList<JSONObject>()
    /**
     * One-based page sent with a fixed size of 15, and load-more appends each page, so after page
     * 3 at most 45 rows are shown.
     */
    var page: Int = 1

    var dictionaryList = ArrayList<NameValueBean>()

    /**
     * Popup labels, where index 0 is the fixed entry seeded on table selection and each later
     * index mirrors dictionaryList.
     */
    var stringList = ArrayList<String>()
    /**
     * Set only by an outer item tap, and getSecondData reads it, so it must be assigned before any
     * refresh, load-more or search reaches that call.
     */
    lateinit var dictId: String
    /**
     * Filter sent as the first argument of getSecondData, either "all" or the name of the
     * dictionaryList entry picked in the popup.
     */
    var type = "all"
    override fun getLayoutId(): Int {
        return R.layout.home_activity_cydmb
    }

    override fun initToolbar() {
        setRightViewGone()
        setToolbarTitle("常用代码表")
        setViewLineGone()
    }

    override fun initView() {
        setRightViewGone()
        setMaterialHeader(refresh)
        // Restarts at page 1 with the current search text and the current type filter.
        refresh.setOnRefreshListener {
            page = 1
            dataJSONList.clear()
            dictionaryList.clear()
            getSecondData(type, etSearchCydm.text.toString())
        }
        // Nothing is cleared here, so the next page's rows land after the existing ones.
        refresh.setOnLoadmoreListener {
            page++
            getSecondData(type, etSearchCydm.text.toString())
        }

        // Returns to the outer list without resetting the inner state, which the next outer tap
        // resets.
        tvTitle.setOnClickListener {
            rvOutSide.visibility = View.VISIBLE
            llInner.visibility = View.GONE
            tvSx.visibility = View.GONE
        }
        innerAdapter = ChangYongDaiMaInnerAdapter(
            R.layout.home_changyongdaimabiao_adapter_item,
            dataJSONList,
            dictionaryList,
            this
        )
        // Each tapped row must carry dictId and itemId, because getString throws JSONException
        // when a key is absent.
        innerAdapter.setOnItemChildClickListener { adapter, view, position ->
            val row = dataJSONList.get(position)
            val dictId = row.getString("dictId")
            val itemId = row.getString("itemId")
            getDetail(dictId, itemId, this)
        }
        rvInner.layoutManager = LinearLayoutManager(this)
        rvInner.adapter = innerAdapter
        outSideAdapter = ChangYongDaiMaOutSideAdapter(
            R.layout.adapter_cydmb_outside_layout,
            outSideList,
            this
        )
        // Resets page, rows, filters and type, then loads page 1 with no keyword, and seeds
        // stringList with the single entry that getSecondData keeps at index 0.
        outSideAdapter.setOnItemClickListener { adapter, view, position ->
            tvTitle.text = outSideList.get(position).dictName
            rvOutSide.visibility = View.GONE
            llInner.visibility = View.VISIBLE
            dictId = outSideList.get(position).dictId
            stringList.clear()
            tvSx.visibility = View.VISIBLE
            stringList.add("全部")
            tvSx.text = "全部"
            page = 1
            dataJSONList.clear()
            dictionaryList.clear()
            type = "all"
            getSecondData(type, "")
        }
        rvOutSide.layoutManager = LinearLayoutManager(this)
        rvOutSide.adapter = outSideAdapter
        // pop is assigned just below, and a click can only come after initView has returned.
        tvSx.setOnClickListener {
            pop.show()
        }
        pop = ListPopWidget.getListPopupWindow(
            stringList,
            this,
            tvSx
        )
        // For example, index 2 gives the name of dictionaryList[1], and only the label and type
        // change here, so the list reloads on the next search or refresh.
        pop.setOnItemClickListener { adapterView, view, i, id ->
            tvSx.text = stringList.get(i)
            // entry 0 is the "all" option, the rest follow dictionaryList
            type = if (i == 0) "all" else dictionaryList.get(i - 1)
                .name
            pop.dismiss()
        }
        ivSearch.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            // The title check stops searching before a table is chosen, which keeps getSecondData
            // from reading dictId while it is unset.
            if ("请选择代码表名称" == tvTitle.text.toString()) {
                CsToastUtil.showLong("请选择代码表名称")
            } else {
                page = 1
                dataJSONList.clear()
                dictionaryList.clear()
                getSecondData(type, etSearchCydm.text.toString())
            }
        }
        etSearchCydm.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                if ("请选择代码表名称" == tvTitle.text.toString()) {
                    CsToastUtil.showLong("请选择代码表名称")
                } else {
                    page = 1
                    dataJSONList.clear()
                    dictionaryList.clear()
                    getSecondData(type, etSearchCydm.text.toString())
                }
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            false
        }
    }


    override fun initData() {
        var call = RetrofitManager.getApi()
            ?.getFindCodesByType()
        call!!.enqueue(object : Callback<ChangYongDaiMaBiaoBean> {
            override fun onFailure(call: Call<ChangYongDaiMaBiaoBean>?, t: Throwable) {
            }

            override fun onResponse(
                call: Call<ChangYongDaiMaBiaoBean>?,
                response: Response<ChangYongDaiMaBiaoBean>?
            ) {
                // For example, an HTTP 500 with no body gives the toast ending in "(500)".
                if (response?.body()?.resp_code == 200) {
                    var data = response?.body()!!.datas
                    outSideList.addAll(data)
                    outSideAdapter.notifyDataSetChanged()
                } else {
                    // An HTTP error status brings no body.
                    CsToastUtil.showLong(response?.body()?.resp_msg ?: "网络错误(" + response?.code() + ")")
                }

            }

        })
    }

    /**
     * Holds the last response parsed by getSecondData and is assigned before every read.
     */
    lateinit var jsonObject: JSONObject
    /**
     * Requests one page of the table in dictId, filtered by type and keyWord, and appends its
     * rows, then replaces the popup entries and the dictionary pairs with those from this
     * response.
     */
    fun getSecondData(type: String, keyWord: String) {
        val observable = RetrofitManager.getApi()
            ?.getFindCodesByDictId(type, keyWord, dictId, page.toString(), "15")
        // The request runs on a new thread and the result is handled on the main thread, while
        // doFinally hides the loading indicator on success, error or disposal.
        observable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                hideLoading()
            }
            .subscribe(
                object : DefaultObserver<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody?) {
                        var s = response!!.string()
                        jsonObject = JSONObject(s)
                        if (jsonObject.getInt("resp_code") == 200) {
                            val dictionary = jsonObject.getJSONObject("datas")
                                .getJSONObject("dictionary")
                            val dataArray = jsonObject.getJSONObject("datas")
                                .getJSONObject("dictionaryValues")
                                .getJSONArray("data")
                            // Rows are appended rather than replacing, which is how load-more
                            // grows the list.
                            val jsonSize = dataArray.length()
                            for (i in 0 until jsonSize) {
                                val dataObject = dataArray.getJSONObject(i)
                                dataJSONList.add(dataObject)
                            }
                            // Each dictionary entry adds one popup label and one NameValueBean, in
                            // the same iteration order, after "全部"; every response replaces them.
                            dictionaryList.clear()
                            // For example, a list holding the fixed entry plus A and B drops A and
                            // B, and then this response's values are added. This needs stringList
                            // to be non-empty, which the outer tap ensures, because subList(1, 0)
                            // throws on an empty list.
                            stringList.subList(1, stringList.size).clear()
                            val iterator = dictionary.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                val value = dictionary.getString(key)
                                stringList.add(value)
                                val nameValueBean = NameValueBean(key, value)
                                dictionaryList.add(nameValueBean)
                            }
                            // The empty view is set only when no rows are held after this page,
                            // such as a first page that returns zero rows.
                            if (dataJSONList.size == 0) {
                                val inflater = LayoutInflater.from(applicationContext)
                                val emptyView: View = inflater.inflate(R.layout.layout_no_data, null, false)
                                innerAdapter.setEmptyView(emptyView)
                            }
                            innerAdapter.notifyDataSetChanged()
                        } else {
                            var resp_msg = jsonObject.getString("resp_msg")
                            CsToastUtil.showLong("" + resp_msg)
                        }
                        // Both calls run after every parsed response, whichever gesture started
                        // it, so either active indicator ends.
                        refresh.finishRefresh()
                        refresh.finishLoadmore()

                    }
                }
            )
    }


    /**
     * Fetches one entry's detail and, on resp_code 200, opens CydmbDetailDialog with the same
     * text, otherwise it shows resp_msg in a toast.
     */
    fun getDetail(dictId: String, itemId: String, context: Context) {
        val observable = RetrofitManager.getApi()
            ?.getFindCodeDetailByIdXq(dictId, itemId)

        // The casts need context to be a BaseActivity, and the only caller passes this activity.
        observable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }
            .doFinally {
                (context as BaseActivity).hideLoading()
            }
            .subscribe(object : DefaultObserver<ResponseBody>() {
                override fun onSuccess(response: ResponseBody?) {
                    val s = response!!.string()
                    val jsonObject = JSONObject(s)
                    if (jsonObject.getInt("resp_code") == 200) {
                        // The dialog gets the detail text again as a body, since this one is read.
                        var dialog = CydmbDetailDialog(context, ResponseBody.create(response.contentType(), s))
                        // The confirm listener does nothing, so confirming only does what the
                        // dialog itself does.
                        dialog.setOnConfirmListener(object : CydmbDetailDialog.OnConfirmClickListener {
                            override fun onConfirmClickListener() {
                            }
                        })
                        dialog.show()
                    } else {
                        var resp_msg = jsonObject.getString("resp_msg")
                        CsToastUtil.showLong("" + resp_msg)
                    }
                }
            })

    }

}
