/*
 * Shows a paged list of inquiries that can be filtered by a search subject and a category, and
 * opens a detail dialog when an item's subject is tapped. initView wires up the search box,
 * pull-to-refresh, load-more, the adapter and the category popup. Each of these either resets or
 * advances page, then calls getData, which appends the server's page to zuiXinZiXunList, the same
 * list the adapter holds. getInquiryDetail fetches one item through RxJava while a loading
 * indicator shows. An EventBus subscription, registered in initView and removed in onDestroy,
 * restarts the list from page one.
 */
package com.renrano.ytw.inquiry_module.fragment

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.eventbus.RefreshInquiryBean
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.inquiry_module.adapter.InquiryAdapter
import com.renrano.ytw.inquiry_module.bean.InquiryBean
import com.renrano.ytw.inquiry_module.bean.InquiryData
import com.renrano.ytw.inquiry_module.bean.InquiryDetailBean
import com.renrano.ytw.inquiry_module.dialog.InquiryDetailDialog
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_zuixinzixun_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewestInquiryFragment : BaseFragment() {
    /**
     * Backing list shared with inquiryAdapter; every reset clears it and notifies the adapter
     * before requesting, so old rows disappear while the new first page loads.
     */
    var zuiXinZiXunList = ArrayList<InquiryData>()
    lateinit var inquiryAdapter: InquiryAdapter
    /**
     * One-based page number sent with each request; getData steps it back by one after a failed
     * load-more so the next attempt asks for the same page again.
     */
    var page: Int = 1
    lateinit var pop: ListPopupWindow
    var stringList: ArrayList<String> = ArrayList<String>()
    /**
     * Category code sent with every request: empty for the first popup entry, "2" for the second
     * and "1" for the third; only the popup selection changes it.
     */
    var category: String = ""


    override fun getLayoutId(): Int {
        return R.layout.fragment_zuixinzixun_layout
    }

    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        /**
         * 顶部搜索框
         */
        ivSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Empties the list and restarts at page 1, so results for the typed subject
                // replace the current rows instead of being appended after them.
                KeyboardUtils.hideSoftInput(activity as BaseActivity)
                zuiXinZiXunList.clear()
                inquiryAdapter.notifyDataSetChanged()
                page = 1
                getData(etSearch.text.toString())
            }

        })
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's search action runs the same reset as the search icon; returning
                // false still lets default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 软键盘搜索键
                    KeyboardUtils.hideSoftInput(activity as BaseActivity)
                    zuiXinZiXunList.clear()
                    inquiryAdapter.notifyDataSetChanged()
                    page = 1
                    getData(etSearch.text.toString())
                }
                return false
            }

        })
        /**
         * 刷新列表
         */
        setMaterialHeader(refresh)
        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Pull-to-refresh restarts at page 1 and keeps the current search text, so the
                // refreshed list matches the active filter.
                page = 1
                zuiXinZiXunList.clear()
                inquiryAdapter.notifyDataSetChanged()
                getData(etSearch.text.toString())

            }
        })
        refresh.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // Requests the next page, which getData appends; for example, page 2 adds up to
                // ten more rows after the first ten, because the page size is "10".
                page += 1
                getData(etSearch.text.toString())


            }
        })
        /**
         * 最新咨询列表
         */
        inquiryAdapter = InquiryAdapter(
            R.layout.adapter_zxzx_item,
            zuiXinZiXunList,
            activity as BaseActivity,"1"
        )
        // Only taps on the subject view open details; position indexes zuiXinZiXunList directly,
        // which lines up because the adapter displays that same list.
        inquiryAdapter.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                when (view.id) {
                    R.id.tv_subject -> {
                        getInquiryDetail(zuiXinZiXunList.get(position))
                    }
                }

            }

        })

        val layoutManager = LinearLayoutManager(activity)
        rv.layoutManager = layoutManager
        rv.adapter = inquiryAdapter
        // Cleared before filling, so running initView again does not duplicate the popup entries.
        stringList.clear()
        stringList.add("全部")
        stringList.add("关务咨询")
        stringList.add("归类咨询")

        tvSx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // pop is lateinit but is assigned a few lines below; clicks can only arrive after
                // initView returns, so it is set by then.
                pop.show()
            }

        })

        pop = ListPopWidget.getListPopupWindow(stringList, getActivity(), tvSx)

        pop.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Selecting an entry only stores the label and the category code; the list reloads
                // with the new category at the next search, refresh, load-more or event.
                tvSx.text = stringList.get(position)

                if ("全部" == stringList.get(position)) {
                    category = ""

                } else if ("关务咨询" == stringList.get(position)) {
                    category = "2"
                } else if ("归类咨询" == stringList.get(position)) {
                    category = "1"
                }
                pop.dismiss()
            }

        })
    }

    override fun initData() {
        getData("")
    }

    fun getData(subject:String)
    {
        // Page size is fixed at "10" and the last argument is passed as an empty string; the !! on
        // the next line throws if RetrofitManager.api is null.
        var call = RetrofitManager.api?.getCoconsultant(category,subject,page.toString(),"10","")
        call!!.enqueue(object : Callback<InquiryBean> {
            override fun onResponse(
                call: Call<InquiryBean>?,
                response: Response<InquiryBean>?
            ) {
                // A missing body or any resp_code other than 200 takes the else branch.
                if (response?.body()?.resp_code == 200) {
                    // Rows are appended, not replaced, so callers that want a fresh list must
                    // clear it first. If the list is still empty after this, the no-data layout
                    // becomes the adapter's empty view.
                    zuiXinZiXunList.addAll(response.body()!!.datas.data)
                    if(zuiXinZiXunList.size==0)
                    {
                        val view: View =
                            LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data, null, false)
                        inquiryAdapter.setEmptyView(view)
                    }
                    inquiryAdapter.notifyDataSetChanged()
                } else {
                    // Falls back to the HTTP status code when the body has no message, for example
                    // showing the code 500 inside the fallback text.
                    CsToastUtil.showLong(response?.body()?.resp_msg ?: "网络错误(${response?.code()})")
                    // Undoes the load-more increment so the failed page is requested again; page 1
                    // is never decremented.
                    if (page > 1) page--
                }
                // refresh is the layout's view and is null once the fragment's view is gone;
                // calling both finish methods stops whichever indicator is running.
                if (refresh != null) {
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }
            }

            override fun onFailure(call: Call<InquiryBean>?, t: Throwable) {
                // A transport failure rolls back the page in the same way but shows no message.
                if (page > 1) page--
                if (refresh != null) {
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }

            }

        })
    }
    fun getInquiryDetail(data: InquiryData) {
        val observable: Observable<InquiryDetailBean>? =
            RetrofitManager.api?.getInquiryDetail(data.consultantId)
        // The request runs on a new thread and results arrive on the main thread. doOnSubscribe
        // shows the loading indicator and doFinally hides it on success, error or disposal.
        observable!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(d: Disposable) {
                    showLoading()
                }
            })
            .doFinally(object : io.reactivex.functions.Action {
                override fun run() {
                    hideLoading()
                }
            }).subscribe(object : DefaultObserver<InquiryDetailBean>() {
                override fun onSuccess(response: InquiryDetailBean?) {
                    // Returns early if the fragment is detached, because the dialog needs a host
                    // activity.
                    if (activity == null) return
                    if (response != null && response.resp_code == 200) {
                        var dialog = InquiryDetailDialog(activity as BaseActivity, response)
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)

                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshInquiryBean) {
        // The event reload always uses an empty subject, whatever is typed in the search box, but
        // it keeps the selected category.
        page = 1
        zuiXinZiXunList.clear()
        inquiryAdapter.notifyDataSetChanged()
        getData("")
    }

    override fun onDestroy() {
        // Unregisters so that EventBus stops delivering events to this fragment after it is
        // destroyed.
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
