/*
 * Runs a customs consultation form. It loads three lookup lists: how the question is made public,
 * the question type, and the goods classification. Each list fills a dropdown popup, and the rich
 * HTML content is edited in another activity. Every popup is built over a string list whose
 * positions match a parallel data list, and the network callbacks fill both lists and set the
 * lateinit selections. A question type whose keyValue is "YES" shows the remaining free count,
 * while any other type shows its price and the payment choices. Submitting saves the consultation,
 * then requests a prepayment for the chosen payMode and launches WeChat or Alipay.
 */
package com.renrano.ytw.inquiry_module.fragment

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow

import butterknife.OnClick

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.dialog.MyBaseDialog
import com.renrano.ytw.eventbus.RefreshInquiryBean
import com.renrano.ytw.inquiry_module.bean.AccountInfoBean
import com.renrano.ytw.inquiry_module.bean.CheckRemainBean
import com.renrano.ytw.inquiry_module.bean.QtData
import com.renrano.ytw.inquiry_module.bean.QuestionTypeBean
import com.renrano.ytw.inquiry_module.bean.WxPayPrepaymentBean
import com.renrano.ytw.inquiry_module.bean.WxPayPrepaymentDatas
import com.renrano.ytw.inquiry_module.bean.ZfbPayPrepaymentBean
import com.renrano.ytw.inquiry_module.bean.gongkaifangshi.GongKaiFangShiBean
import com.renrano.ytw.inquiry_module.bean.gongkaifangshi.GongKaiFangShiData
import com.renrano.ytw.inquiry_module.bean.good_classification.GoodClassificationBean
import com.renrano.ytw.inquiry_module.bean.good_classification.GoodClassificationData
import com.renrano.ytw.inquiry_module.rich_editor.RichEditorActivity
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import com.renrano.ytw.util.SpanUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_gwzx_layout.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The form's state lives in the lateinit selections below, and clearAll, push and the popup
 * listeners all read those selections once the loading callbacks have set them.
 */
class CustomsAffairsInquiryFragment : BaseFragment() {

    /**
     * Current inquiry content as HTML. It starts as the selected goods classification's
     * description, which push treats as unedited template content and rejects.
     */
    var html = ""
    /**
     * The three popups index openWayStringList, qtStringList and gcStringList by position, and the
     * same position picks the entry in dataList, questionTypeDataList and
     * goodClassificationDataList.
     */
    lateinit var openWayListPopupWindow: ListPopupWindow
    lateinit var qtListPopupWindow: ListPopupWindow
    lateinit var gcListPopupWindow: ListPopupWindow
    /**
     * Open-way entries, parallel by index to openWayStringList; entry 0 is the default selection.
     */
    lateinit var dataList: MutableList<GongKaiFangShiData>
    /**
     * These name lists are appended to by the load callbacks and cleared only in initData, so each
     * initData call reloads them without duplicating entries.
     */
    val openWayStringList = ArrayList<String>()
    val qtStringList = ArrayList<String>()
    val gcStringList = ArrayList<String>()
    /**
     * Selected question type; its keyValue decides between the free and the paid flow, and its
     * itemId is sent as consultTypeId.
     */
    lateinit var qtData: QtData
    lateinit var gongKaiData: GongKaiFangShiData
    lateinit var goodClassificationDataList: MutableList<GoodClassificationData>
    lateinit var gcData: GoodClassificationData
    lateinit var questionTypeDataList: MutableList<QtData>
    /**
     * The Alipay worker thread tags its result Message with this value, and mHandler matches on
     * it.
     */
    val SDK_PAY_FLAG: Int = 1
    /**
     * Payment channel code sent to payPrepayment: "2" is set for rbWx, "1" for rbZfb and "3" for
     * rbXx. Only "1" and "2" launch an SDK payment.
     */
    var payMode = "2"

    override fun getLayoutId(): Int {
        return R.layout.fragment_gwzx_layout
    }

    override fun initView() {
        // SpanUtil is given the range 0 to 1, so only the first character of each required-field
        // label is styled red.
        tv_title_tip.text = SpanUtil.setRedSpan(activity!!, tv_title_tip.text.toString(), 0, 1)
        tv_good_type_tip.text = SpanUtil.setRedSpan(activity!!, tv_good_type_tip.text.toString(), 0, 1)
        tv_inquiry_content_tip.text = SpanUtil.setRedSpan(activity!!, tv_inquiry_content_tip.text.toString(), 0, 1)
        // Toggles the question-type description WebView and flips the link text to match its new
        // state.
        tv_expand_webview.setOnClickListener {
            if (web_quwsition_type_description.visibility == View.VISIBLE) {
                tv_expand_webview.text = "展开说明>>"
                web_quwsition_type_description.visibility = View.GONE
            } else {
                tv_expand_webview.text = "折叠说明>>"
                web_quwsition_type_description.visibility = View.VISIBLE
            }
        }
        openWayListPopupWindow = ListPopWidget.getListPopupWindow(openWayStringList, activity, tvGkfs)
        openWayListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            tvGkfs.text = openWayStringList[position]
            gongKaiData = dataList[position]
            openWayListPopupWindow.dismiss()
        }
        // Choosing a question type reloads its HTML description and switches the footer between
        // the free-count view and the price view.
        qtListPopupWindow = ListPopWidget.getListPopupWindow(qtStringList, activity, tv_quwsition_type)
        qtListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            tv_quwsition_type.text = qtStringList[position]
            qtData = questionTypeDataList[position]
            web_quwsition_type_description.loadDataWithBaseURL(null, qtData.description, "text/html", "utf-8", null)
            // A "YES" type hides the payment methods and calls checkRemain again, which may
            // disable saving when no free uses remain. A paid type shows the price and re-enables
            // the save button, undoing any disable left by an earlier free type.
            if ("YES".equals(qtData.keyValue)){
                ll_payment_method.visibility=View.GONE
                checkRemain()
            }else{
                ll_payment_method.visibility=View.VISIBLE
                ll_save.isClickable = true
                ll_save.background = resources.getDrawable(R.drawable.common_btn_shape_right_bule)
                tv_tip.text = qtData.value + " 元"
            }
            qtListPopupWindow.dismiss()
        }
        gcListPopupWindow = ListPopWidget.getListPopupWindow(gcStringList, activity, tv_good_classification)
        // Picking a goods classification replaces html with that classification's description
        // whenever it is non-null. Any content the user has already edited is overwritten,
        // although wv_container is not reloaded here.
        gcListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            tv_good_classification.text = gcStringList[position]
            gcData = goodClassificationDataList[position]
            if (gcData.description != null) {
                html = gcData.description!!
            }
            gcListPopupWindow.dismiss()
        }
        // Keeps payMode in step with the radio group; only the offline choice fetches and shows
        // the bank account text, and the other two hide it.
        rg.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbWx -> {
                    payMode = "2"
                    tv_bank.visibility = View.GONE
                }
                R.id.rbZfb -> {
                    payMode = "1"
                    tv_bank.visibility = View.GONE
                }
                R.id.rbXx -> {
                    payMode = "3"
                    getBankAccountInfo()
                }
            }
        }
    }

    /**
     * A single Butterknife handler for the three dropdown rows, the content editor, reset and
     * save.
     */
    @OnClick(R.id.ll_good_classification, R.id.ll_inquiry_content, R.id.ll_open_way, R.id.ll_quwsition_type, R.id.ll_save,R.id.ll_restore)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_good_classification -> {
                gcListPopupWindow.show()
            }
            R.id.ll_inquiry_content -> {
                val intent = Intent(activity, RichEditorActivity::class.java)
                intent.putExtra("html", html)
                // Sends the current html to the editor under request code 200; onActivityResult
                // reads the edited content back.
                startActivityForResult(intent, 200)
            }
            R.id.ll_open_way -> {
                openWayListPopupWindow.show()
            }
            R.id.ll_quwsition_type -> {
                qtListPopupWindow.show()
            }
            R.id.ll_restore->{
                clearAll()
            }
            R.id.ll_save -> {
                // Save first asks for confirmation; the dialog title is the selected question
                // type's other1Value, and push runs only after Submit is tapped.
                val myBaseDialog = MyBaseDialog(context, R.style.CustomDialog, R.layout.dialog_make_sure_layout)
                val tv_dialog_title = myBaseDialog.findViewById<TextView>(R.id.tv_dialog_title)
                val tvCancle = myBaseDialog.findViewById<TextView>(R.id.tvCancle)
                val tvSubmit = myBaseDialog.findViewById<TextView>(R.id.tvSubmit)
                tv_dialog_title.text = qtData.other1Value
                tvCancle.setOnClickListener {
                    myBaseDialog.dismiss()
                }
                tvSubmit.setOnClickListener {
                    push()
                    myBaseDialog.dismiss()
                }
                myBaseDialog.show()
            }
        }
    }

    override fun initData() {
        // Clearing first keeps repeated initData calls from appending duplicate names. The three
        // requests then run independently, with no fixed order of completion.
        openWayStringList.clear()
        qtStringList.clear()
        gcStringList.clear()
        getDictidOpen()
        checkRemain()
        getQuestionTypeAndGoodClassification()

    }

    /**
     * Resets every field to entry 0 of each loaded list, repeating the question-type footer logic
     * from the popup listener. All three lists must already be loaded and non-empty.
     */
    fun clearAll() {
        etTitle.setText("")
        gongKaiData=dataList[0]
        tvGkfs.setText(dataList[0].name)
        tv_quwsition_type.text = qtStringList[0]
        qtData = questionTypeDataList[0]
        web_quwsition_type_description.loadDataWithBaseURL(null, qtData.description, "text/html", "utf-8", null)
        if ("YES".equals(qtData.keyValue)){
            ll_payment_method.visibility=View.GONE
            checkRemain()
        }else{
            ll_payment_method.visibility=View.VISIBLE
            ll_save.isClickable = true
            ll_save.background = resources.getDrawable(R.drawable.common_btn_shape_right_bule)
            tv_tip.text = qtData.value + " 元"
        }
        gcData = goodClassificationDataList[0]
        tv_good_classification.text=gcData.name
        // html is reset to an empty string rather than the classification template, so push
        // reports empty content until the user edits it again.
        html=""
        wv_container.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code and result code are not checked; any returned Intent replaces html and
        // re-renders the preview.
        if (data != null) {
            html = data.getStringExtra("html")
            wv_container.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }

    }


    /**
     * 检测还有多少次免费咨询机会
     */
    fun checkRemain() {
        // The savegw endpoint path is passed as the "url" parameter, so the remaining count refers
        // to that save operation.
        val map = HashMap<String, Any>().apply {
            put("url", "/api-itong/coconsultant/savegw")
        }
        RetrofitManager.api?.checkRemain(map)!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : DefaultObserver<CheckRemainBean>() {

                    override fun onSuccess(response: CheckRemainBean?) {
                        // A paid question type shows its price instead.
                        if (::qtData.isInitialized && "YES" != qtData.keyValue) return
                        if (response!!.resp_code == 200) {
                            tv_tip.text = "免费 / " + "剩余 ${response.datas.remain}次"
                            // remain is compared as the string "0". Only an exact zero greys out
                            // and disables save, and nothing in this callback re-enables it.
                            if ("0".equals(response.datas.remain)) {
                                ll_save.isClickable = false
                                ll_save.background = resources.getDrawable(R.drawable.common_btn_shape_right_gray)
                            }
                        } else {
                            CsToastUtil.showLong(response.resp_msg)
                        }
                    }

                })
    }

    /**
     * 保存咨询，并且支付
     */
    fun push() {
        // Validation runs before any request: the title must be non-empty.
        if (TextUtils.isEmpty(etTitle.text.toString())) {
            CsToastUtil.showLong("标题不能为空")
            return
        }
        // Content counts as empty when blank or still identical to the selected classification's
        // description template.
        if (TextUtils.isEmpty(html) || html.equals(gcData.description)) {
            CsToastUtil.showLong("咨询内容不能为空")
            return
        }
        //入参准备
        val map = HashMap<String, Any>().apply {
            put("category", "2")
            put("consultTypeId", qtData.itemId!!)
            put("content", html)
            put("goodsTypeId", gcData.itemId!!)
            put("isPublic", gongKaiData.value!!)
            put("subject", etTitle.text.toString())
        }
        RetrofitManager.api?.coconsultantSavegw(map)!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }
                .doOnNext { res ->
                    if (res.resp_code == 200) {
                        CsToastUtil.showLong(res.resp_msg)
                        clearAll()
                    } else {
                        CsToastUtil.showLong(res.resp_msg)
                    }

                }
                .filter { it.resp_code == 200 }
                .observeOn(Schedulers.io())
                .flatMap { RetrofitManager.api!!.payPrepayment("consulting", "app", payMode, "2", it.datas.consultantId) }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : DefaultObserver<ResponseBody>() {
                    override fun onSuccess(response: ResponseBody?) {
                        // The body is read once into a string, because it is parsed twice: first
                        // as generic JSON for the code, then by Gson into the channel-specific
                        // bean.
                        val responseStr = response!!.string()
                        val resultJson = JSONObject(responseStr)
                        val resp_msg = resultJson.getString("resp_msg")
                        val resp_code = resultJson.getInt("resp_code")
                        if (resp_code == 200) {
                            // The refresh event is posted on every successful prepayment, before
                            // any payment launch. Mode "3" gets only this event.
                            EventBus.getDefault().post(RefreshInquiryBean())
                            if ("1".equals(payMode)) {
                                val zfbPayPrepaymentBean = Gson().fromJson(responseStr, ZfbPayPrepaymentBean::class.java)
                                payZfb(zfbPayPrepaymentBean.datas.body)
                            } else if ("2".equals(payMode)) {
                                val wxPayPrepaymentBean = Gson().fromJson(responseStr, WxPayPrepaymentBean::class.java)
                                payWXAPI(wxPayPrepaymentBean.datas)
                            }
                        } else {
                            CsToastUtil.showLong(resp_msg)
                        }

                    }

                })
    }

    /**
     * 微信支付
     *
     * @param payMessageBean
     */
    private fun payWXAPI(payMessageBean: WxPayPrepaymentDatas?) {
        if (payMessageBean == null) {
            CsToastUtil.showLong("微信订单信息获取失败")
            return
        }
        // The API is created and registered with the server-supplied appid before the PayReq,
        // whose fields are copied one-for-one from the prepayment data, is sent to WeChat.
        val msgApi = WXAPIFactory.createWXAPI(activity, payMessageBean.appid)
        msgApi.registerApp(payMessageBean.appid)
        val request = PayReq()
        request.appId = payMessageBean.appid
        request.partnerId = payMessageBean.partnerid
        request.prepayId = payMessageBean.prepayid
        request.nonceStr = payMessageBean.noncestr
        request.timeStamp = payMessageBean.timestamp
        request.packageValue = payMessageBean.`package`
        request.sign = payMessageBean.sign
        msgApi.sendReq(request)
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    fun payZfb(orderInfo: String) {
        // PayTask.pay blocks until Alipay returns, so it runs on a new thread. The result is
        // handed back through mHandler as a Message tagged SDK_PAY_FLAG.
        val runnable = Runnable {
            val pay = PayTask(activity)
            val result = pay.pay(orderInfo, true)
            val msg = Message().apply {
                what = SDK_PAY_FLAG
                obj = result
            }
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * Created on the thread that builds the fragment, so handleMessage runs there. Any
     * SDK_PAY_FLAG message posts a refresh event, whatever the result object contains.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    EventBus.getDefault().post(RefreshInquiryBean())
                }
                else -> {
                }
            }
        }
    }

    /**
     * 通过字典获取 公开方式
     */
    fun getDictidOpen() {
        // Loads the open-way choices from the "dictid_open" dictionary. The first entry becomes
        // the selection and label, and every name feeds the popup list.
        RetrofitManager.api?.getDictidOpen("dictid_open")!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .subscribe(object : DefaultObserver<GongKaiFangShiBean>() {

                    override fun onSuccess(response: GongKaiFangShiBean?) {
                        if (response!!.resp_code == 200) {
                            if (response.datas != null) {
                                dataList = response.datas.data.toMutableList()
                                gongKaiData = dataList[0]
                                tvGkfs.setText(dataList[0].name)
                                for (data in dataList) {
                                    openWayStringList.add(data.name!!)
                                }
                            }
                        } else {
                            CsToastUtil.showLong(response.resp_msg)
                        }
                    }

                })
    }

    /**
     * Loads question types and then, through flatMap, goods classifications under one loading
     * indicator. The second request runs whatever resp_code the first returned, because doOnNext
     * does not filter.
     */
    fun getQuestionTypeAndGoodClassification() {
        RetrofitManager.api?.getQuestionType("dictid_customs_category")!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }
                .doOnNext(object : Consumer<QuestionTypeBean> {
                    override fun accept(response: QuestionTypeBean?) {
                        if (response!!.resp_code == 200) {
                            if (response.datas != null) {
                                questionTypeDataList = response.datas.data.toMutableList()
                                // Entry 0 becomes the default question type, and its description
                                // is rendered like a popup selection.
                                qtData = questionTypeDataList[0]
                                web_quwsition_type_description.loadDataWithBaseURL(null, qtData.description, "text/html", "utf-8", null)
                                tv_quwsition_type.text = qtData.name
                                // Only a paid default type sets the price footer here; for a "YES"
                                // type the text is left to checkRemain, which initData also calls.
                                if ("YES" != qtData.keyValue) {
                                    ll_payment_method.visibility = View.VISIBLE
                                    ll_save.isClickable = true
                                    ll_save.background = resources.getDrawable(R.drawable.common_btn_shape_right_bule)
                                    tv_tip.text = qtData.value + " 元"
                                }
                                for (data in questionTypeDataList) {
                                    qtStringList.add(data.name!!)
                                }
                            }
                        } else {
                            CsToastUtil.showLong(response.resp_msg)
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap { RetrofitManager.api!!.getGoodClassification("dictid_customs") }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : DefaultObserver<GoodClassificationBean>() {
                    override fun onSuccess(response: GoodClassificationBean?) {
                        if (response != null && response.resp_code == 200) {
                            if (response.datas != null) {
                                goodClassificationDataList = response.datas.data.toMutableList()
                                gcData = goodClassificationDataList[0]
                                // The default classification's description, or an empty string,
                                // seeds html so the editor opens with that template.
                                html = gcData.description ?: ""
                                tv_good_classification.text = goodClassificationDataList[0].name
                                for (data in goodClassificationDataList) {
                                    gcStringList.add(data.name!!)
                                }
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg)
                        }
                    }

                })

    }

    /**
     * Fetches the offline bank account details shown when the offline payment option is chosen.
     */
    fun getBankAccountInfo(){
        RetrofitManager.api?.getBankAccountInfo("dictid_agreement_usage","accountInfo")!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    showLoading()
                }
                .doFinally {
                    hideLoading()
                }
                .subscribe(object :DefaultObserver<AccountInfoBean>(){
                    override fun onSuccess(response: AccountInfoBean?) {
                        if (response!!.resp_code==200){
                            if (response.datas!=null){
                                // Uses only the first returned entry. Its description is rendered
                                // from HTML into tv_bank, which is then made visible.
                                val accountInfo = response.datas.data.get(0)
                                tv_bank.text=Html.fromHtml(accountInfo.description)
                                tv_bank.visibility=View.VISIBLE
                            }
                        }else{
                            CsToastUtil.showLong(response.resp_msg)
                        }
                    }

                })
    }

}
