/*
 * Builds a form for submitting an inquiry: a title, an open-way choice, a question type, a goods
 * classification, a partner, rich-text content and a payment mode. initData fills four dictionary
 * lists from the API. The popups in initView read those lists, and each selection writes the
 * matching data object into the lateinit fields. The confirm button leads to push, which saves the
 * inquiry and then requests a prepayment. For payMode "1" it hands the order to Alipay's PayTask
 * on a worker thread, and for "2" it sends a WeChat PayReq. When a question type's keyValue is
 * "YES", the payment row is hidden and checkRemain shows the remaining quota instead of a price.
 */
package com.renrano.ytw.inquiry_module.fragment

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import butterknife.OnClick
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.dialog.MyBaseDialog
import com.renrano.ytw.dialog.WebViewDialog
import com.renrano.ytw.eventbus.RefreshInquiryBean
import com.renrano.ytw.inquiry_module.bean.AccountInfoBean
import com.renrano.ytw.inquiry_module.bean.CheckRemainBean
import com.renrano.ytw.inquiry_module.bean.CooperativePartnerBean
import com.renrano.ytw.inquiry_module.bean.CooperativePartnerData
import com.renrano.ytw.inquiry_module.bean.QtData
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
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_classfication_inquiry_layout.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ClassificationInquiryFragment : BaseFragment() {

    /**
     * Holds the inquiry content as HTML. Choosing a goods classification seeds it with that
     * entry's description, and the editor result replaces it. clearAll empties it, and push sends
     * it as "content".
     */
    var html = ""

    /**
     * Each popup is created once in initView over one of the string lists at the bottom of the
     * class. Those lists are filled later by initData's callbacks, so a popup offers whatever
     * entries have arrived by the time it opens.
     */
    lateinit var openWayListPopupWindow: ListPopupWindow
    lateinit var qtListPopupWindow: ListPopupWindow
    lateinit var gcListPopupWindow: ListPopupWindow
    lateinit var cpListPopupWindow: ListPopupWindow

    /**
     * These fields are assigned only in successful response callbacks or popup selections.
     * clearAll, push and the partner detail dialog read them, so those paths need the matching
     * lists to have loaded first.
     */
    lateinit var dataList: List<GongKaiFangShiData>
    lateinit var gongKaiData: GongKaiFangShiData
    lateinit var questionTypeDataList: List<QtData>
    lateinit var qtData: QtData
    lateinit var goodClassificationDataList: List<GoodClassificationData>
    /**
     * Set by choosing a goods classification and reset by clearAll. push uses its itemId and
     * compares html against its description.
     */
    lateinit var gcData: GoodClassificationData
    lateinit var cooperativePartnerDataList: List<CooperativePartnerData>
    lateinit var cpData: CooperativePartnerData

    override fun initView() {
        // Passes the range 0 to 1, the first character of each label's current text, to
        // SpanUtil.setRedSpan.
        tv_title_tip.text = SpanUtil.setRedSpan(activity!!, tv_title_tip.text.toString(), 0, 1)
        tv_good_type_tip.text = SpanUtil.setRedSpan(activity!!, tv_good_type_tip.text.toString(), 0, 1)
        tv_inquiry_content_tip.text = SpanUtil.setRedSpan(activity!!, tv_inquiry_content_tip.text.toString(), 0, 1)

        // Toggles the question-type description web view and swaps the link text to match its new
        // visibility.
        tv_expand_webview.setOnClickListener {
            if (web_quwsition_type_description.visibility == View.VISIBLE) {
                tv_expand_webview.text = "展开说明>>"
                web_quwsition_type_description.visibility = View.GONE
            } else {
                tv_expand_webview.text = "折叠说明>>"
                web_quwsition_type_description.visibility = View.VISIBLE
            }
        }

        openWayListPopupWindow =
            ListPopWidget.getListPopupWindow(openWayStringList, activity, tvGkfs)
        // The position indexes openWayStringList and dataList alike, because initData adds names
        // in the same order as dataList.
        openWayListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            tvGkfs.text = openWayStringList[position]
            gongKaiData = dataList[position]
            openWayListPopupWindow.dismiss()
        }

        qtListPopupWindow = ListPopWidget.getListPopupWindow(qtStringList, activity, tv_quwsition_type)
        // A new question type switches the payment section, the partner row and the goods list. It
        // also reloads the type's description into the web view.
        qtListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            tv_quwsition_type.text = qtStringList[position]
            qtData = questionTypeDataList[position]
            web_quwsition_type_description.loadDataWithBaseURL(null, qtData.description, "text/html", "utf-8", null)
            // A keyValue of "YES" hides payment and re-queries the quota. Any other value
            // re-enables ll_save, which checkRemain may have grayed when the remain count was "0",
            // and shows the price from qtData.value.
            if ("YES" == qtData.keyValue) {
                ll_payment_method.visibility = View.GONE
                checkRemain()
            } else {
                ll_payment_method.visibility = View.VISIBLE
                ll_save.isClickable = true
                ll_save.background = resources.getDrawable(R.drawable.common_btn_shape_right_bule)
                tv_tip.setText(qtData.value + " 元")
            }
            if ("YES" == qtData.other2Value) {
                ll_partner.visibility = View.VISIBLE
            } else {
                ll_partner.visibility = View.GONE
            }
            // Rebuilds the goods list from only the entries whose keyValue equals the new type's
            // other3Value. The label goes back to the placeholder, so push refuses until a goods
            // classification is picked again.
            gcStringList.clear()
            tv_good_classification.text = "请选择"
            for (gcData in goodClassificationDataList) {
                if (gcData.keyValue == qtData.other3Value) {
                    gcStringList.add(gcData.name!!)
                }
            }
            qtListPopupWindow.dismiss()
        }

        gcListPopupWindow =
            ListPopWidget.getListPopupWindow(gcStringList, activity, tv_good_classification)
        // The position is in the filtered list. For example, with entries keyed A, B, A and an
        // other3Value of A, gcStringList holds the first and third names, so position 1 selects
        // the third entry.
        gcListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            tv_good_classification.text = gcStringList[position]
            // gcStringList only holds the entries matching the selected question type
            gcData = goodClassificationDataList.filter { it.keyValue == qtData.other3Value }[position]
            // Seeding html with the description gives the editor a template. push then treats an
            // unchanged template as empty content.
            html = gcData.description
            gcListPopupWindow.dismiss()
        }

        cpListPopupWindow = ListPopWidget.getListPopupWindow(cpStringList, activity, tv_partner)
        cpListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            tv_partner.text = cpStringList[position]
            cpData = cooperativePartnerDataList[position]
            cpListPopupWindow.dismiss()
        }

        // Records the payment mode as a string: rbZfb sets "1", rbWx sets "2" and rbXx sets "3".
        // Only "3" fetches and shows the bank account text, and the other two hide it again.
        requireView().findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbZfb -> {
                    payMode = "1"
                    tv_bank.visibility = View.GONE
                }
                R.id.rbWx -> {
                    payMode = "2"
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
     * Lists the view ids whose clicks ButterKnife routes to onClick.
     */
    @OnClick(
        R.id.ll_open_way,
        R.id.ll_good_classification,
        R.id.iv_partner,
        R.id.ll_inquiry_content,
        R.id.ll_make_sure,
        R.id.ll_restore,
        R.id.ll_quwsition_type,
        R.id.ll_partner
    )

    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_quwsition_type -> {
                qtListPopupWindow.show()
            }
            R.id.ll_good_classification -> {
                gcListPopupWindow.show()
            }
            // Shows the selected partner's description in a WebViewDialog, so it needs cpData to
            // be set by the partner request or a selection.
            R.id.iv_partner -> {
                var webViewDialog = context?.let {
                    WebViewDialog(
                        it,
                        "详情", cpData.description!!
                    )
                }
                if (!webViewDialog!!.isShowing) {
                    webViewDialog?.show()
                }
            }
            R.id.ll_partner -> {
                cpListPopupWindow.show()
            }
            // Shows a confirmation dialog whose text is the current question type's other1Value.
            // push runs only when the affirm button is tapped, and the dialog closes after push
            // starts.
            R.id.ll_make_sure -> {
                var myBaseDialog = MyBaseDialog(context, R.style.CustomDialog, R.layout.dialog_make_sure_layout)
                var tvContent = myBaseDialog.findViewById<TextView>(R.id.tv_content)
                myBaseDialog.findViewById<TextView>(R.id.btnCancel).setOnClickListener { myBaseDialog.dismiss() }
                var btnAffirm = myBaseDialog.findViewById<TextView>(R.id.btnAffirm)
                tvContent.text = qtData.other1Value
                btnAffirm.setOnClickListener {
                    push()
                    myBaseDialog.dismiss()
                }
                myBaseDialog.show()
            }
            R.id.ll_restore -> {
                clearAll()
            }
            // Opens the rich editor with the current html under request code 200. The edited HTML
            // comes back through onActivityResult.
            R.id.ll_inquiry_content -> {
                var intent = Intent(activity, RichEditorActivity::class.java)
                intent.putExtra("html", html)
                startActivityForResult(intent, 200)
            }
            R.id.ll_open_way -> {
                openWayListPopupWindow.show()
            }
        }
    }

    /**
     * Clears all four string lists first, so calling it again does not append duplicates. It then
     * starts four request chains whose callbacks run on the main thread in any order, with each
     * one showing and hiding the loading indicator.
     */
    override fun initData() {
        openWayStringList.clear()
        qtStringList.clear()
        gcStringList.clear()
        cpStringList.clear()
        (RetrofitManager.api?.getDictidOpen("dictid_open")!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }).doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<GongKaiFangShiBean>() {
                override fun onSuccess(body: GongKaiFangShiBean?) {
                    // The first open-way entry becomes the default selection and label.
                    if (body!!.resp_code == 200) {
                        if (body!!.datas != null) {
                            dataList = body.datas.data
                            gongKaiData = dataList[0]
                            tvGkfs.setText(dataList[0].name)
                            for (gkfData in dataList) {
                                openWayStringList.add(gkfData.name!!)
                            }
                        }
                    } else {
                        CsToastUtil.showLong(body.resp_msg)
                    }
                }
            })

        // The remaining quota is fetched on every load; it is shown only while the question type is free.
        checkRemain()

        (RetrofitManager.api?.getQuestionType("dictid_classify_category")!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }).doOnNext {
            // Runs on the main thread before the flatMap below. Setting qtData here is what allows
            // the goods-classification callback to filter by its other3Value.
            if (it.resp_code == 200) {
                if (it.datas != null) {
                    questionTypeDataList = it.datas.data
                    qtData = questionTypeDataList[0]
                    tv_quwsition_type.text = qtData.name
                    // Only a non-"YES" first type turns on the payment section and the price text
                    // here. A "YES" type relies on the checkRemain call made just above.
                    if ("YES" != qtData.keyValue) {
                        ll_payment_method.visibility = View.VISIBLE
                        ll_save.isClickable = true
                        ll_save.background = resources.getDrawable(R.drawable.common_btn_shape_right_bule)
                        tv_tip.setText(qtData.value + " 元")
                    }
                    // The partner row follows the first question type, whichever list answers first.
                    if ("YES" == qtData.other2Value) {
                        ll_partner.visibility = View.VISIBLE
                    } else {
                        ll_partner.visibility = View.GONE
                    }
                    web_quwsition_type_description.loadDataWithBaseURL(
                        null,
                        qtData.description,
                        "text/html",
                        "utf-8",
                        null
                    )
                    // The loop variable shadows the field, so the field qtData keeps the first
                    // entry.
                    for (qtData in questionTypeDataList) {
                        qtStringList.add(qtData.name)
                    }
                }
            } else {
                CsToastUtil.showLong(it.resp_msg)
            }
        }.observeOn(Schedulers.io())
            .flatMap {
                // Switches back to the io scheduler, then requests the goods classifications only
                // after the question-type response has been handled.
                RetrofitManager.api!!.getGoodClassification("dictid_class")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<GoodClassificationBean>() {

                override fun onSuccess(body: GoodClassificationBean?) {
                    if (body != null && body.resp_code == 200) {
                        if (body.datas != null) {
                            goodClassificationDataList = body.datas.data
                            for (gcData in goodClassificationDataList) {
                                // Keeps only goods entries matching the first question type's
                                // other3Value. For example, with other3Value A and entries keyed
                                // A, B, A, two names are listed.
                                if (gcData.keyValue == qtData.other3Value) {
                                    gcStringList.add(gcData.name!!)
                                }
                            }
                        }
                    } else {
                        CsToastUtil.showLong(body!!.resp_msg)
                    }
                }
            })

        (RetrofitManager.api?.getDictidPClassifyPartner("dictid_classify_partner")!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }).doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<CooperativePartnerBean>() {


                override fun onSuccess(body: CooperativePartnerBean?) {
                    if (body!!.resp_code == 200) {
                        if (body!!.datas != null) {
                            // The first partner is preselected, which lets push send a partnerId
                            // even if the partner row is never touched.
                            cooperativePartnerDataList = body.datas.data
                            cpData = cooperativePartnerDataList[0]
                            tv_partner.setText(cpData.name)
                            for (cpData in cooperativePartnerDataList) {
                                cpStringList.add(cpData.name!!)
                            }
                        }
                    } else {
                        CsToastUtil.showLong(body.resp_msg)
                    }
                }
            })
    }

    /**
     * Resets the form to the first entry of each list and empties the title and content. It reads
     * dataList, qtStringList, questionTypeDataList and goodClassificationDataList, so all of them
     * must have loaded.
     */
    fun clearAll() {
        etTitle.setText("")
        gongKaiData = dataList[0]
        tvGkfs.setText(dataList[0].name)
        tv_quwsition_type.setText(qtStringList[0])
        qtData = questionTypeDataList[0]
        web_quwsition_type_description.loadDataWithBaseURL(
            null,
            qtData.description,
            "text/html",
            "utf-8",
            null
        )
        // Applies the same payment and quota switch as a question-type selection.
        if ("YES" == qtData.keyValue) {
            ll_payment_method.visibility = View.GONE
            checkRemain()
        } else {
            ll_payment_method.visibility = View.VISIBLE
            ll_save.isClickable = true
            ll_save.background = resources.getDrawable(R.drawable.common_btn_shape_right_bule)
            tv_tip.text = qtData.value + " 元"
        }
        gcStringList.clear()
        tv_good_classification.text = "请选择"
        for (gcData in goodClassificationDataList) {
            if (gcData.keyValue == qtData.other3Value) {
                gcStringList.add(gcData.name!!)
            }
        }
        // gcData points at the first entry, but the label stays on the placeholder, so push still
        // asks for a goods classification before sending.
        gcData = goodClassificationDataList[0]
        html = ""
        // Reloads the preview with the emptied html so it no longer shows the old content.
        wv_container.loadDataWithBaseURL(
            null,
            html,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Neither requestCode nor resultCode is checked, so any result that carries an Intent replaces
     * html and refreshes the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            html = data.getStringExtra("html")
            wv_container.loadDataWithBaseURL(
                null,
                html,
                "text/html",
                "utf-8",
                null
            )
        }
    }

    /**
     * Posts a map holding only the save endpoint's path under "url". The response's remain count
     * is then shown in tv_tip.
     */
    fun checkRemain() {
        var map: MutableMap<String, Any> = HashMap()
        map["url"] = "/api-itong/coconsultant/savegl"
        (RetrofitManager.api?.checkRemain(map)!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }).doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<CheckRemainBean>() {
                override fun onSuccess(body: CheckRemainBean?) {
                    // A paid question type shows its price instead.
                    if (::qtData.isInitialized && "YES" != qtData.keyValue) return
                    // remain is compared as a string. Exactly "0" disables ll_save and grays it,
                    // and other values leave the button as it was.
                    if (body!!.resp_code == 200) {
                        tv_tip.setText("免费 / 剩余 ${body!!.datas.remain}次")
                        if ("0" == body!!.datas.remain) {
                            ll_save.isClickable = false
                            ll_save.background = resources.getDrawable(R.drawable.common_btn_shape_right_gray)
                        }
                    } else {
                        CsToastUtil.showLong(body.resp_msg)
                    }
                }
            })
    }

    /**
     * Set by the rg listener to "1", "2" or "3". It is passed to payPrepayment and chooses the
     * payment SDK after a successful prepayment.
     */
    var payMode = "2"

    fun push() {
        // Checks run in order: title, goods label and then content. The first failure shows a
        // toast and stops before any request is made.
        if (TextUtils.isEmpty(etTitle.text.toString())) {
            CsToastUtil.showLong("标题不能为空")
            return
        }
        if ("请选择" == tv_good_classification.text) {
            CsToastUtil.showLong("商品类型不能为空")
            return
        }
        // Rejects content that is empty or still identical to the selected goods classification's
        // template description.
        if (TextUtils.isEmpty(html) || html == gcData.description) {
            CsToastUtil.showLong("咨询内容不能为空")
            return
        }
        var map = HashMap<String, Any>()
        // The request body takes every id from the current selections. Each !! assumes the server
        // supplied that field.
        map["category"] = "1"
        map["consultTypeId"] = qtData.itemId!!
        map["content"] = html
        map["goodsTypeId"] = gcData.itemId!!
        map["isPublic"] = gongKaiData.value!!
        map["partnerId"] = cpData.itemId!!
        map["subject"] = etTitle.text.toString()
        (RetrofitManager.api?.coconsultantSavegl(map)!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }).doOnNext {
            // On resp_code 200 it shows the server message and resets the form. The filter below
            // lets only that case reach the prepayment request, and any other code ends the chain
            // after the toast.
            if (it.resp_code == 200) {
                CsToastUtil.showLong(it.resp_msg)
                clearAll()
            } else {
                CsToastUtil.showLong(it.resp_msg)
            }
        }.filter { it.resp_code == 200 }.observeOn(Schedulers.io())
            .flatMap {
                // Prepayment is chained on a successful save response and takes its
                // consultantId. Only payMode "1" and "2" start a payment SDK below; for "3" the
                // response is only checked for resp_code.
                RetrofitManager.api!!.payPrepayment("consulting", "app", payMode, "1",it.datas.consultantId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<ResponseBody>() {
                // Reads the raw body once, because a ResponseBody can be consumed only once. It
                // checks resp_code through JSONObject, then re-parses the same string with Gson
                // into the bean for the chosen mode. RefreshInquiryBean is posted on every 200,
                // including for payMode "3".
                override fun onSuccess(body: ResponseBody?) {
                    var json = body!!.string()
                    var jsonObject = JSONObject(json)
                    var resp_msg = jsonObject.getString("resp_msg")
                    if (jsonObject.getInt("resp_code") == 200) {
                        EventBus.getDefault().post(RefreshInquiryBean())
                        if ("1"==payMode) {
                            val zfbPayPrepaymentBean = Gson().fromJson(json,ZfbPayPrepaymentBean::class.java);
                            payZfb(zfbPayPrepaymentBean.datas.body)
                        } else if ("2"==payMode) {
                            val wxPayPrepaymentBean = Gson().fromJson(json,WxPayPrepaymentBean::class.java);
                            payWXAPI(wxPayPrepaymentBean.datas)
                        }
                    } else {
                        CsToastUtil.showLong(resp_msg)
                    }
                }
            })
    }

    /**
     * What value mHandler's messages carry, and what payZfb sets before sending.
     */
    val SDK_PAY_FLAG = 1
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment. It
     * handles payZfb's result by posting RefreshInquiryBean again, whatever the payment result in
     * msg.obj is.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    EventBus.getDefault().post(RefreshInquiryBean())
                }
            }
        }
    }

    /**
     * Returns with a toast when the prepayment data is missing. Otherwise it registers the appid
     * and sends a PayReq copied field by field from the server's prepayment data.
     */
    private fun payWXAPI(payMessageBean: WxPayPrepaymentDatas?) {
        if (payMessageBean == null) {
            CsToastUtil.showLong("微信订单信息获取失败")
            return
        }
        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, payMessageBean.appid)
        wxapi.registerApp(payMessageBean.appid)
        val request = PayReq()
        request.appId = payMessageBean.appid
        request.partnerId = payMessageBean.partnerid
        request.prepayId = payMessageBean.prepayid
        request.nonceStr = payMessageBean.noncestr
        request.timeStamp = payMessageBean.timestamp
        request.packageValue = payMessageBean.`package`
        request.sign = payMessageBean.sign
        wxapi.sendReq(request)
    }

    /**
     * PayTask.pay blocks until the payment flow finishes, so it runs on a new thread. Its result
     * travels back through mHandler as a SDK_PAY_FLAG message.
     */
    fun payZfb(orderInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.pay(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Shows the description of the first returned entry, parsed as HTML, in tv_bank. The view is
     * made visible only when datas is present.
     */
    fun getBankAccountInfo() {
        (RetrofitManager.api?.getBankAccountInfo("dictid_agreement_usage", "accountInfo")!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }).doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<AccountInfoBean>() {
                override fun onSuccess(body: AccountInfoBean?) {
                    if (body!!.resp_code == 200) {
                        if (body!!.datas != null) {
                            tv_bank.text = Html.fromHtml(body!!.datas.data[0].description)
                            tv_bank.visibility = View.VISIBLE
                        }
                    } else {
                        CsToastUtil.showLong(body.resp_msg)
                    }
                }

            })
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_classfication_inquiry_layout
    }

    /**
     * These name lists back the four popups. initData clears them, response callbacks fill them,
     * and a question-type change or clearAll rebuilds gcStringList.
     */
    val openWayStringList = ArrayList<String>()
    val qtStringList = ArrayList<String>()
    val gcStringList = ArrayList<String>()
    val cpStringList = ArrayList<String>()
}
