/*
 * Shows the payable service packages and pays for the selected one through Alipay or WeChat.
 * initData loads the package list and selects the first entry, and tapping a row moves the single
 * selection and updates the price text. Tapping tvPay asks the server for a prepayment order for
 * payData and the current payMode, then passes the reply to payZfb or payWXAPI. The page closes
 * when the Alipay thread reports back through mHandler, or when a PayEvent arrives on the EventBus
 * subscription that runs from initView to onDestroy.
 */
package com.renrano.ytw.mine_module.activity

import android.os.Handler
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.eventbus.PayEvent
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.inquiry_module.bean.WxPayPrepaymentBean
import com.renrano.ytw.inquiry_module.bean.ZfbPayPrepaymentBean
import com.renrano.ytw.mine_module.adapter.PayAdapter
import com.renrano.ytw.mine_module.bean.pay.WxPayBean
import com.renrano.ytw.mine_module.bean.paybean.PayBean
import com.renrano.ytw.mine_module.bean.paybean.PayData
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_paylist_layout.*

import okhttp3.ResponseBody

import org.json.JSONObject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc   : 缴费
 */
class PayActivity : BaseActivity() {
    /**
     * Built in initView and filled by initData, so initView has to run before the list request
     * completes.
     */
    lateinit var payAdapter: PayAdapter
    val serviceList=ArrayList<PayData>()
    /**
     * Set only after the list loads or a row is tapped, and read by the pay button.
     */
    lateinit var payData: PayData
    lateinit var wxPayBean: WxPayBean
    override fun getLayoutId(): Int = R.layout.activity_paylist_layout

    override fun initToolbar() {
        setToolbarTitle("我要缴费")
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        payAdapter = PayAdapter(R.layout.adapter_pay_item,serviceList,this)
        // Only the tapped row ends up with isCheck true, so exactly one package stays selected.
        payAdapter.setOnItemChildClickListener { _, _, position ->
           for (i in 0..(serviceList.size - 1)){
               if (i==position){
                   serviceList[i].isCheck=true
                   payData=serviceList[i]
                   // The quoted yearly price is cost times discount, so a cost of 100 with a
                   // discount of 0.8 quotes 80 yuan.
                   tvTip.text="尊敬的 app 会员，购买以上所列项目服务，您将需要支付${serviceList[i].cost*serviceList[i].discount}元人民币 / 年，您的过期时间将在现有的基础上后延一年"
               }else{
                   serviceList[i].isCheck=false
               }
           }
            payAdapter.notifyDataSetChanged()
        }
        val linearLayoutManager = LinearLayoutManager(this)
        rv.layoutManager=linearLayoutManager
        rv.adapter=payAdapter

        tvPay.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Sends the fixed values "buy_account" and "app" with the current payMode, which
                // starts at "2", and the selected package id.
                RetrofitManager.getApi()!!.payPrepaymentBuyVip("buy_account","app",payMode,payData.packageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DefaultObserver<ResponseBody>(){
                        override fun onSuccess(response: ResponseBody?) {
                            // The body is read into a string once and that same text feeds both
                            // JSONObject and Gson, since an OkHttp ResponseBody can be read only
                            // once.
                            val json= response!!.string()
                            val JsonObject = JSONObject(json)
                            val msg = JsonObject.getString("resp_msg")
                            val code = JsonObject.getInt("resp_code")
                            if (code == 200) {
                                // A payMode of "1" takes the Alipay path and "2" the WeChat path,
                                // and any other value does nothing.
                                if ("1".equals(payMode)){
                                    val gson = Gson()
                                    val zfbPayPrepaymentBean = gson.fromJson<ZfbPayPrepaymentBean>(json, ZfbPayPrepaymentBean::class.java!!)
                                    payZfb(zfbPayPrepaymentBean.datas.body)
                                }else if ("2".equals(payMode)){
                                    val gson = Gson()
                                    val wxPayPrepaymentBean = gson.fromJson<WxPayPrepaymentBean>(json, WxPayPrepaymentBean::class.java!!)
                                    payWXAPI(wxPayPrepaymentBean)
                                }
                            } else {
                                CsToastUtil.showLong(msg)
                            }
                        }

                    })

            }

        })

        // 微信与支付宝二选一
        cb1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Unchecking cb2 fires its listener with isChecked false, which does nothing, so
                // payMode keeps the value set here. If a box is unchecked by hand, payMode still
                // holds the last checked choice.
                cb2.isChecked = false
                payMode = "2"
            }
        }
        cb2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cb1.isChecked = false
                payMode = "1"
            }
        }
    }

    override fun initData() {
        // The loading indicator appears when the request is subscribed and is hidden in doFinally,
        // after either success or error.
        RetrofitManager.getApi()?.payList()!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    showLoading()
                }
            })
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<PayBean>(){
                override fun onSuccess(response: PayBean?) {
                    if (response!!.resp_code==200){
                        // New entries are appended to serviceList, and the first one becomes the
                        // default selection.
                        serviceList.addAll(response.datas.data)
                        serviceList[0].isCheck=true
                        payData=serviceList[0]
                        payAdapter.notifyDataSetChanged()
                    }else{
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }

            })
    }

    /**
     * Builds the WeChat PayReq from the server's prepayment fields and sends it with the same
     * appid that was registered first. The result is not read here, and the page closes only when
     * a PayEvent is posted.
     */
    fun payWXAPI(wxPayPrepaymentBean: WxPayPrepaymentBean?) {
        if (wxPayPrepaymentBean == null) {
            CsToastUtil.showLong("微信订单信息获取失败")
            return
        }

        val api = WXAPIFactory.createWXAPI(this, wxPayPrepaymentBean.datas.appid)
        api.registerApp(wxPayPrepaymentBean.datas.appid)

        val req = PayReq();
        req.appId = wxPayPrepaymentBean.datas.appid
        req.partnerId = wxPayPrepaymentBean.datas.partnerid
        req.prepayId = wxPayPrepaymentBean.datas.prepayid
        req.nonceStr = wxPayPrepaymentBean.datas.noncestr
        req.timeStamp = wxPayPrepaymentBean.datas.timestamp
        req.packageValue = wxPayPrepaymentBean.datas.`package`
        req.sign = wxPayPrepaymentBean.datas.sign

        api.sendReq(req)
    }

    /**
     * 支付宝支付
     */
    fun payZfb(orderInfo: String?) {
        // PayTask.pay blocks until the user finishes in Alipay, so it runs on its own thread and
        // posts the result to mHandler.
        val payRunnable = Runnable {
            val alipay = PayTask(this@PayActivity)
            val result = alipay.pay(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }
    /*
   * 支付宝支付结果的消息标识
   * */
    val SDK_PAY_FLAG = 1

    /**
     * 支付方式：1 支付宝，2 微信
     */
    var payMode="2"

    /**
     * Created as a field of the activity on the main thread, so messages are handled on the main
     * looper. The page finishes for any Alipay result, without inspecting it.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // 支付宝支付结束后关闭页面
            when (msg.what) {
                SDK_PAY_FLAG -> finish()
    }}}
    /**
     * Delivered on the main thread, so finish() is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayEvent) {

        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initView so the bus stops holding this activity.
        EventBus.getDefault().unregister(this)
    }
}
