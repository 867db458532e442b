/*
 * Shows a paged, searchable list of penalty cases with a side drawer of filters. initData loads
 * filter categories into the expandable drawer list and seeds `map`, then asks for the first page.
 * Every search, filter apply, refresh and load-more goes through getData, which builds request
 * params from `map`, the money range, two date ranges, the keyword and `page`, and appends the
 * results to tempListData and splitKeyWordList. A fresh search must clear both lists and set page
 * to 1 before calling getData. Load-more only bumps page, so results accumulate.
 */
package com.renrano.ytw.home_module.penalty_cases.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.fragment.HelperActivity
import com.renrano.ytw.home_module.adapter.ExpandableItemAdapter
import com.renrano.ytw.home_module.bean.PenaltyCaseBean
import com.renrano.ytw.home_module.bean.PenaltyCaseData
import com.renrano.ytw.home_module.bean.sxbean.Level0Item
import com.renrano.ytw.home_module.bean.sxbean.Level1Item
import com.renrano.ytw.home_module.bean.sxbean.SxBean
import com.renrano.ytw.home_module.penalty_cases.adapter.PenaltyCasesAdapter
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

//处罚案例
class PenaltyCasesActivity : BaseActivity() {

    /**
     * Keyed by each dictionary's commitParamName. This same instance goes to
     * ExpandableItemAdapter, and getData sends every entry's list as a param, so it must be filled
     * in place rather than reassigned.
     */
    var map = HashMap<String, ArrayList<String>>()
    /**
     * Both lists are handed to PenaltyCasesAdapter at construction and are only cleared or
     * appended here, never replaced.
     */
    var tempListData = ArrayList<PenaltyCaseData>()
    var splitKeyWordList = ArrayList<String>()
    lateinit var chuFaAnLiAdapter: PenaltyCasesAdapter
    /**
     * Level0Item headers, each holding its Level1Item children, built by initData for the filter
     * drawer.
     */
    val res = ArrayList<MultiItemEntity>()
    lateinit var expandableItemAdapter: ExpandableItemAdapter
    /**
     * Reset to 1 by every fresh search, raised by load-more, and lowered again in onError when a
     * load-more fails.
     */
    var page = 1   // 页码

    override fun getLayoutId() = R.layout.home_item_common_layout

    override fun initToolbar() = findViewById<TextView>(R.id.tvTitle).setText("处罚案例")

    override fun initView() {
        setToolbarGone()
        findViewById<TextView>(R.id.tv_zs).setOnClickListener {
            val intent = Intent(this, HelperActivity::class.java)
            startActivity(intent)
        }
        // Widens the drawer menu to 280dp, converted to pixels for the current screen density.
        val params = findViewById<LinearLayout>(R.id.llMenu).layoutParams
        params.width = ConvertUtils.dp2px(280f)
        findViewById<LinearLayout>(R.id.llMenu).setLayoutParams(params)
        findViewById<LinearLayout>(R.id.llTop).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llBack).setOnClickListener {
            this.finish()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.END)
        }
        // Only the IME search action starts a search. Returning false leaves the event unconsumed,
        // so default editor handling still runs.
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                tempListData.clear()
                splitKeyWordList.clear()
                page = 1
                getData(findViewById<EditText>(R.id.etSearch).text.toString())
            }
            false
        }
        // Applies the drawer filters with the same fresh-search reset, then closes the drawer.
        findViewById<TextView>(R.id.tvSx).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            tempListData.clear()
            splitKeyWordList.clear()
            page = 1
            getData(findViewById<EditText>(R.id.etSearch).text.toString())
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.END)
        }
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            tempListData.clear()
            splitKeyWordList.clear()
            page = 1
            getData(findViewById<EditText>(R.id.etSearch).text.toString())
        }
        // The adapter gets the live keyword and result lists, which getData appends to later.
        chuFaAnLiAdapter = PenaltyCasesAdapter(R.layout.adapter_cfal_item, splitKeyWordList, tempListData, this)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).adapter = chuFaAnLiAdapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = linearLayoutManager

        expandableItemAdapter = ExpandableItemAdapter(res, map)
        val linearLayoutManager1 = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvBig).layoutManager = linearLayoutManager1
        findViewById<RecyclerView>(R.id.rvBig).adapter = expandableItemAdapter

        setMaterialHeader(findViewById(R.id.refresh))
        // Pull-to-refresh restarts at page 1 and keeps the current keyword and drawer filters.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            KeyboardUtils.hideSoftInput(this)
            page = 1
            tempListData.clear()
            splitKeyWordList.clear()
            getData(findViewById<EditText>(R.id.etSearch).text.toString())
        }
        // Increments page without clearing, so the next page is appended. Example: page 1 gave 10
        // rows, so this sends page=2 and adds up to 10 more.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadmoreListener {
            page++
            getData(findViewById<EditText>(R.id.etSearch).text.toString())
        }
        findViewById<ImageView>(R.id.ivSx).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.END)
        }
        // Each of the four date rows passes its own flag, 1 to 4, which picks the TextView that
        // receives the chosen date.
        findViewById<LinearLayout>(R.id.llAfsjStart).setOnClickListener {
            showDatePickerDialog(1)
        }
        findViewById<LinearLayout>(R.id.llAfsjEnd).setOnClickListener {
            showDatePickerDialog(2)
        }
        findViewById<LinearLayout>(R.id.llFbsjStart).setOnClickListener {
            showDatePickerDialog(3)
        }
        findViewById<LinearLayout>(R.id.llFbsjEnd).setOnClickListener {
            showDatePickerDialog(4)
        }
    }

    override fun initData() {
        RetrofitManager.getApi()
                ?.getCase()!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : DefaultObserver<SxBean>() {
                    override fun onSuccess(response: SxBean?) {
                        if (response!!.resp_code == 200) {
                            // Seeds an empty list for every category, so getData sends each one
                            // even when nothing is selected in it.
                            for (item in response.datas) {
                                map.put(item.dictionary.commitParamName, ArrayList<String>())
                            }
                            response.datas.forEach {
                                // One header per dictionary, with one child per dictionary value
                                // carrying the commitParamName, the value's name and its value.
                                val item = Level0Item(it.dictionary.dictName)
                                for (i in 0 until it.dictionaryValuesList.size) {
                                    item.addSubItem(Level1Item(it.dictionary.commitParamName, it.dictionaryValuesList[i].name, it.dictionaryValuesList[i].value, false))
                                }
                                res.add(item)
                            }
                            expandableItemAdapter.notifyDataSetChanged()
                            // Runs after notifyDataSetChanged so every category opens already
                            // expanded.
                            expandableItemAdapter.expandAll()
                        } else {
                            CsToastUtil.showLong(response.resp_msg)
                        }
                    }
                })
        // Builds its params now on the main thread, before getCase can answer on that thread. This
        // first request therefore carries no category keys.
        getData("")
    }

    /**
     * Reads all filter state straight from the views at call time, so the request always reflects
     * what the screen currently shows.
     */
    fun getData(keyWord: String) {
        // Hands the keyword to the result adapter before the request goes out.
        chuFaAnLiAdapter.setKey(keyWord)
        val params = HashMap<String, Any>()
        for (item in map) {
            // Each selection list goes out as an array; a category with nothing chosen sends an
            // empty array.
            params.put(item.key, item.value.toArray())
        }
        // Money bounds are sent only as a pair. With a start of 100 and an empty end, neither cost
        // nor endCost is sent.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.etCfjeStart).text.toString()) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.etCfjeEnd).text.toString())) {
            params["cost"] = findViewById<EditText>(R.id.etCfjeStart).text.toString()
            params["endCost"] = findViewById<EditText>(R.id.etCfjeEnd).text.toString()
        }
        // A date range is sent only when neither end still reads 请选择时间, which in practice means
        // both ends were set by the picker.
        if ("请选择时间" != findViewById<TextView>(R.id.tvAfsjStart).text.toString()
                && "请选择时间" != findViewById<TextView>(R.id.tvAfsjEnd).text.toString()) {
            params["occurDate"] = findViewById<TextView>(R.id.tvAfsjStart).text.toString()
            params["endOccurDate"] = findViewById<TextView>(R.id.tvAfsjEnd).text.toString()
        }
        if ("请选择时间" != findViewById<TextView>(R.id.tvFbsjStart).text.toString()
                && "请选择时间" != findViewById<TextView>(R.id.tvFbsjEnd).text.toString()) {
            params["creationDate"] = findViewById<TextView>(R.id.tvFbsjStart).text.toString()
            params["endCreationDate"] = findViewById<TextView>(R.id.tvFbsjEnd).text.toString()
        }
        params["keyword"] = keyWord
        // Ten rows per page, sent as strings like the other params.
        params["limit"] = "10"
        params["page"] = page.toString()
        RetrofitManager.getApi()
                ?.getPenaltyCase(params)!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : DefaultObserver<PenaltyCaseBean>() {
                    override fun onSuccess(response: PenaltyCaseBean?) {
                        if (null != response && response.resp_code == 200) {
                            // Appends rather than replaces, so load-more pages stack under earlier
                            // ones.
                            tempListData.addAll(response.datas.list.data)
                            splitKeyWordList.addAll(response.datas.splitKeyword)
                            // Tests the accumulated list, so an empty later page does not show the
                            // no-data view once rows exist.
                            if (tempListData.size == 0) {
                                val v: View = LayoutInflater.from(applicationContext)
                                        .inflate(R.layout.layout_no_data, null, false)
                                chuFaAnLiAdapter.setEmptyView(v)
                            }
                            chuFaAnLiAdapter.notifyDataSetChanged()
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg)
                            // A new search or refresh emptied the lists before asking.
                            chuFaAnLiAdapter.notifyDataSetChanged()
                        }
                        // Both indicators are finished because this handler serves refresh and
                        // load-more alike.
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed load-more asks for the same page again next time.
                        if (findViewById<SmartRefreshLayout>(R.id.refresh).isLoading) page--
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                    }
                })
    }

    /**
     * Opens at today's date and writes the pick as year-MM-dd into the TextView chosen by flag.
     */
    fun showDatePickerDialog(flag: Int) {
        var calendar = Calendar.getInstance()
        DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            var month_str = if ((month + 1).toString().length == 1) "0" + (month + 1).toString() else (month + 1).toString()
            var day_str = if (dayOfMonth.toString().length == 1) "0" + dayOfMonth.toString() else dayOfMonth.toString()
            // Any flag other than 1 to 4 leaves every TextView unchanged.
            when(flag){
                1 -> findViewById<TextView>(R.id.tvAfsjStart).setText(year.toString() + "-" + month_str + "-" + day_str)
                2 -> findViewById<TextView>(R.id.tvAfsjEnd).setText(year.toString() + "-" + month_str + "-" + day_str)
                3 -> findViewById<TextView>(R.id.tvFbsjStart).setText(year.toString() + "-" + month_str + "-" + day_str)
                4 -> findViewById<TextView>(R.id.tvFbsjEnd).setText(year.toString() + "-" + month_str + "-" + day_str)
            }
        }
        , calendar.get(Calendar.YEAR)
        , calendar.get(Calendar.MONTH)
        , calendar.get(Calendar.DAY_OF_MONTH)).show()
    }
}
