/*
 * Shows the user's own consultations as a paged, pull-to-refresh list with a keyword search, a
 * category filter popup, a detail dialog and WeChat or Alipay payment for each item. Every reload
 * path resets page to 1, clears inquiryDataList and calls getData. These paths are the search
 * icon, the keyboard search action, pull-down, returning from the supplement editor and a
 * RefreshInquiryBean event. getData then appends the server page into that same list, which the
 * adapter displays. Pull-up raises page before fetching, and a failed fetch lowers it again.
 * Payment stores payMode first, then pay asks the server for a prepayment and hands the reply to
 * the SDK that payMode selects.
 */
package com.renrano.ytw.inquiry_module.fragment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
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
import com.renrano.ytw.inquiry_module.bean.WxPayPrepaymentBean
import com.renrano.ytw.inquiry_module.bean.WxPayPrepaymentDatas
import com.renrano.ytw.inquiry_module.bean.ZfbPayPrepaymentBean
import com.renrano.ytw.inquiry_module.dialog.InquiryDetailDialog
import com.renrano.ytw.inquiry_module.rich_editor.SupplementRichEditorActivity
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_zuixinzixun_layout.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 我的资讯
 */
class MyInquiryFragment : BaseFragment() {
    /**
     * Built in initView over inquiryDataList itself, so changing that list and calling
     * notifyDataSetChanged is how the rows are updated.
     */
    lateinit var inquiryAdapter: InquiryAdapter
    /**
     * Assigned by the item click handler just before pay is called; "1" routes the prepayment
     * reply to Alipay and "2" to WeChat.
     */
    lateinit var payMode: String
    /**
     * Created in initPop after tvSx gets its click listener, which is still before any click can
     * reach that listener.
     */
    lateinit var pop: ListPopupWindow

    override fun getLayoutId(): Int {
        return R.layout.fragment_zuixinzixun_layout
    }
    /**
     * getData only appends to this list, so every caller that wants fresh results clears it first.
     */
    var inquiryDataList: ArrayList<InquiryData> = ArrayList()
    /**
     * 1-based page number sent to the server together with a fixed page size of 10.
     */
    var page = 1


    override fun initView() {
        // EventBus throws when the same subscriber registers twice, so repeated initView calls
        // must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ivSearch.setOnClickListener {
            KeyboardUtils.hideSoftInput(activity as BaseActivity)
            // getData appends, so without this clear the first page of the new search would be
            // added below the old rows.
            inquiryDataList.clear()
            inquiryAdapter.notifyDataSetChanged()
            page = 1
            getData(etSearch.text.toString())
        }

        // Only IME_ACTION_SEARCH triggers a reload; returning false leaves the action to the
        // editor's default handling.
        etSearch.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(activity as BaseActivity)
                inquiryDataList.clear()
                inquiryAdapter.notifyDataSetChanged()
                page = 1
                getData(etSearch.text.toString())
            }
            false
        }

        inquiryAdapter = InquiryAdapter(
            R.layout.adapter_zxzx_item,
            inquiryDataList,
            activity as BaseActivity,
            "2"
        )
        //初始化下拉刷新
        setMaterialHeader(refresh)
        refresh.setOnRefreshListener {
            page = 1
            inquiryDataList.clear()
            inquiryAdapter.notifyDataSetChanged()
            getData(etSearch.text.toString())
        }

        //初始化上拉加载
        refresh.setOnLoadmoreListener {
            // Raised before the fetch, and getData lowers it again on failure or a non-200 code,
            // so a retry asks for the same page: page 3 becomes 4, then falls back to 3.
            page++
            getData(etSearch.text.toString())
        }
        // position indexes inquiryDataList directly, because that list is the adapter's own data.
        inquiryAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ll_wx_pay -> {
                    payMode = "2"
                    pay(inquiryDataList[position])
                }
                R.id.ll_zfb_pay -> {
                    payMode = "1"
                    pay(inquiryDataList[position])
                }
                R.id.tv_subject -> getInquiryDetail(inquiryDataList[position])
                R.id.tv_status -> {
                    // The result is handled in onActivityResult, which reloads whenever result
                    // data is non-null, whatever the request or result code.
                    val intent = Intent(activity, SupplementRichEditorActivity::class.java)
                    val data = inquiryDataList[position]
                    intent.putExtra("consultantId", data.consultantId)
                    intent.putExtra("content", data.content)
                    startActivityForResult(intent, 200)
                }
            }
        }
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = inquiryAdapter
        initPop()
    }

    override fun initData() {
        getData("")
    }

    /**
     * The empty string sends no category filter; the popup sets "2" or "1".
     */
    var category = ""
    var stringList: ArrayList<String> = ArrayList()
    private fun initPop() {
        stringList.clear()
        stringList.add("全部")
        stringList.add("关务咨询")
        stringList.add("归类咨询")

        tvSx.setOnClickListener { pop.show() }
        pop = ListPopWidget.getListPopupWindow(stringList, activity, tvSx)
        // Picking an entry only stores its code and label; the filter takes effect on the next
        // getData call. For example, 关务咨询 sets category to "2".
        pop.setOnItemClickListener { _, _, position, _ ->
            tvSx.text = stringList[position]
            if ("全部" == stringList[position]) {
                category = ""
            } else if ("关务咨询" == stringList[position]) {
                category = "2"
            } else if ("归类咨询" == stringList[position]) {
                category = "1"
            }
            pop.dismiss()
        }
    }

    /**
     * Requests one page for the current category, the given keyword and page, with a size of 10
     * and the "msg_id" value stored in SPUtils; the rows are appended to inquiryDataList.
     */
    fun getData(subject: String) {
        val call = RetrofitManager.api
            ?.getCoconsultant(
                category,
                subject,
                page.toString() + "",
                "10",
                SPUtils.getInstance().getString("msg_id")
            )

        // Throws if RetrofitManager.api is null; the callback runs through Retrofit's enqueue.
        call!!.enqueue(object : Callback<InquiryBean> {
            override fun onResponse(call: Call<InquiryBean>?, response: Response<InquiryBean>?) {
                // Success is judged by resp_code in the body; a null response or body falls into
                // the error branch.
                if (response?.body()?.resp_code == 200) {
                    inquiryDataList.addAll(response.body()!!.datas.data)
                    //空页面
                    if (inquiryDataList.size == 0) {
                        val inflate = LayoutInflater.from(activity).inflate(
                            R.layout.layout_no_data,
                            null,
                            false
                        )
                        inquiryAdapter.setEmptyView(inflate)
                    }
                    inquiryAdapter.notifyDataSetChanged()
                } else {
                    // Uses the server message when there is one, otherwise a network-error text
                    // that includes the HTTP status code.
                    CsToastUtil.showLong(response?.body()?.resp_msg ?: "网络错误(${response?.code()})")
                    // The guard keeps page from going below 1 while undoing a load-more increment.
                    if (page > 1) page--
                }
                // The synthetic view lookup returns null once the layout is gone, and a reply can
                // arrive after that.
                if (refresh != null) {
                    // Both finish calls are made, because either a refresh or a load-more may have
                    // started this request.
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }

            }

            // A network failure shows no toast; it only rolls back the page number and stops the
            // indicators.
            override fun onFailure(call: Call<InquiryBean>?, t: Throwable) {
                if (page > 1) page--
                if (refresh != null) {
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }
            }
        })

    }

    /**
     * Uses the no-argument Handler constructor, so the handler is bound to the looper of the
     * thread that creates the fragment. payZfb's worker thread posts the Alipay result to it.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                }
                else -> {
                }
            }
        }
    }

    //获取资讯详情
    fun getInquiryDetail(data: InquiryData) {
        val detail = RetrofitManager.api?.getInquiryDetail(data.consultantId)!!
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // loading indicator is shown on subscribe and hidden in doFinally, on success and on error
        // alike.
        detail.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> { showLoading() })
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<InquiryDetailBean>() {
                override fun onSuccess(response: InquiryDetailBean?) {
                    if (response != null && response.resp_code == 200) {
                        val dialog =
                            InquiryDetailDialog(activity as BaseActivity, response)
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }

            })
    }

    /**
     * The what code that tags Alipay results sent to mHandler.
     */
    val SDK_PAY_FLAG = 1
    fun pay(inquiryData: InquiryData) {
        // The request combines fixed "consulting" and "app" values with payMode and the item's
        // category and id.
        val subscribe = RetrofitManager.api!!.payPrepayment(
            "consulting", "app", payMode, inquiryData.category, inquiryData.consultantId
        )
        subscribe.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<ResponseBody?>() {
                override fun onSuccess(response: ResponseBody?) {
                    // The body can be read only once, so it is kept as a string. JSONObject reads
                    // the code and message from it, then Gson maps the same string into the bean
                    // for the chosen channel.
                    val result = response!!.string()
                    val jsonObject = JSONObject(result)
                    val resp_msg = jsonObject.getString("resp_msg")
                    val resp_code = jsonObject.getInt("resp_code")
                    if (resp_code == 200) {
                        // payMode is read when the reply arrives, not when the request was sent.
                        if ("1" == payMode) {
                            val mBean = Gson().fromJson(result, ZfbPayPrepaymentBean::class.java)
                            payZfb(mBean.datas.body)
                        } else if ("2" == payMode) {
                            val bean = Gson().fromJson(result, WxPayPrepaymentBean::class.java)
                            payWXAPI(bean.datas)
                        }
                    } else {
                        CsToastUtil.showLong(resp_msg)
                    }
                }
            })
    }

    private fun payWXAPI(payMessageBean: WxPayPrepaymentDatas?) {
        if (payMessageBean == null) {
            CsToastUtil.showLong("微信订单信息获取失败")
        } else {
            // The app id comes from the server reply and is registered with the WeChat API before
            // the request is sent.
            val api =
                WXAPIFactory.createWXAPI(activity, payMessageBean.appid)
            api.registerApp(payMessageBean.appid)
            val request = PayReq()
            request.appId = payMessageBean.appid
            request.partnerId = payMessageBean.partnerid // 商家id
            request.prepayId = payMessageBean.prepayid // 预支付码
            request.nonceStr = payMessageBean.noncestr // 随机串，防重发
            request.timeStamp = payMessageBean.timestamp // 时间戳，防重发
            // package is a Kotlin keyword, so the property name needs backticks.
            request.packageValue = payMessageBean.`package`
            request.sign = payMessageBean.sign // 商家根据文档填写的数据和签名
            api.sendReq(request)
        }
    }

    fun payZfb(orderInfo: String?) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread rather than
        // the main thread.
        val payRunnable = Runnable {
            val alipay = PayTask(activity as Activity?)
            //调用支付接口
            val result = alipay.pay(orderInfo, true)
            // The raw result goes back through mHandler, tagged with SDK_PAY_FLAG.
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        //启动支付
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-null result data triggers a full reload from page 1, using the current search
        // text.
        if (data != null) {
            page = 1
            inquiryDataList.clear()
            inquiryAdapter.notifyDataSetChanged()
            getData(etSearch.text.toString())
        }
    }

    /**
     * Delivered on the main thread because the handler touches the adapter. The reload uses an
     * empty keyword even if the search box still holds text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshInquiryBean) {
        page = 1
        inquiryDataList.clear()
        inquiryAdapter.notifyDataSetChanged()
        getData("")
    }

    /**
     * Pairs with the registration in initView, so the destroyed fragment stops receiving refresh
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
