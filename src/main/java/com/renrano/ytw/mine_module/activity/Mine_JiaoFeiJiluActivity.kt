/*
 * Lists the user's payment records and lets them request an invoice for one record. initView
 * builds the adapter over the shared list and opens an invoice form dialog when a row's child view
 * is clicked; confirming the form posts it through seorder and then calls initData again. initData
 * empties the list, fetches records through getPaymentRecord and refills it. initData needs
 * orderAdapter already set by initView, because its success callback notifies the adapter.
 */
package com.renrano.ytw.mine_module.activity

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.mine_module.adapter.OrderAdapter
import com.renrano.ytw.mine_module.bean.PaymentRecordBean
import com.renrano.ytw.mine_module.bean.PaymentRecordData
import com.renrano.ytw.mine_module.bean.codemsg.CodeMsgBean
import com.renrano.ytw.dialog.MyBaseDialog
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mine_activity_jiaofeijilu.*

/**
 *Description: 缴费记录
 */
class Mine_JiaoFeiJiluActivity : BaseActivity() {
    lateinit var orderAdapter: OrderAdapter
    // The adapter receives this same list instance, so clearing and refilling it here changes the
    // rows on screen.
    private var list = ArrayList<PaymentRecordData>()
    override fun initToolbar() {
        setToolbarTitle("缴费记录")
    }

    override fun initView() {
        orderAdapter = OrderAdapter(R.layout.adapter_order_layout, list)
        // The position is an index into list and is used later, when the confirm button in the
        // dialog is tapped.
        orderAdapter.setOnItemChildClickListener { adapter, view, position ->
            val myBaseDialog =
                MyBaseDialog(
                    this@Mine_JiaoFeiJiluActivity,
                    R.style.CustomDialog,
                    R.layout.dialog_fp_layout
                )
            val etFptt = myBaseDialog.findViewById<EditText>(R.id.etFptt)
            val etGssh = myBaseDialog.findViewById<EditText>(R.id.etGssh)
            val etFpnr = myBaseDialog.findViewById<EditText>(R.id.etFpnr)
            val etYx = myBaseDialog.findViewById<EditText>(R.id.etYx)
            val btnCancel = myBaseDialog.findViewById<Button>(R.id.btn_cancel)
            val btnConfirm = myBaseDialog.findViewById<Button>(R.id.btn_confirm)
            btnCancel.setOnClickListener {
                myBaseDialog.dismiss()
            }
            btnConfirm.setOnClickListener {
                val map = HashMap<String, Any>()
                // The title, tax number and email fields must all be filled in; the content field
                // is sent even when it is empty.
                if (!TextUtils.isEmpty(etGssh.text.toString()) && !TextUtils.isEmpty(etFptt.text.toString()) && !TextUtils.isEmpty(
                        etYx.text.toString()
                    )
                ) {
                    // The record is looked up only when confirm is tapped, using the index
                    // captured when the row was clicked.
                    map["orderId"] = list[position].orderId
                    map["invoiceTitle"] = etFptt.text.toString()
                    map["invoiceNo"] = etGssh.text.toString()
                    map["invoiceContent"] = etFpnr.text.toString()
                    map["sendAddress"] = etYx.text.toString()
                    // The request runs on an IO thread and its result is handled on the main
                    // thread; the loading indicator shows from subscribe until the stream ends.
                    RetrofitManager.api?.seorder(map)!!.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { showLoading() }
                        .doFinally { hideLoading() }
                        .subscribe(object : DefaultObserver<CodeMsgBean>() {
                            override fun onSuccess(response: CodeMsgBean?) {
                                myBaseDialog.dismiss()
                                CsToastUtil.showLong(response!!.resp_msg)
                                // Reloads the records after the invoice request succeeds,
                                // replacing the current rows.
                                initData()
                            }

                        })
                }else{
                    CsToastUtil.showLong("必填项不能为空")
                }

            }
            myBaseDialog.show()
        }
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = orderAdapter

    }


    override fun initData() {
        // Clearing first stops a reload from appending duplicate rows; if the request fails, the
        // list stays empty.
        list.clear()
        RetrofitManager.api?.getPaymentRecord()!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<PaymentRecordBean>() {
                override fun onSuccess(response: PaymentRecordBean?) {
                    // Rows are filled in only when the code is 200; any other code shows the
                    // server message instead.
                    if (response!!.resp_code == 200) {
                        list.addAll(response.datas.data)
                        // The list is changed in place, so the adapter has to be told before it
                        // redraws the rows.
                        orderAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_jiaofeijilu
    }
}
