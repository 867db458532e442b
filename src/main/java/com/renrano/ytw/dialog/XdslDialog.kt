/*
 * Shows the rows of a XieDingShuiLvBean's datas in a RecyclerView. Tapping a child view in a row
 * sends that row's nationCode to the dictionaryValues API on the io scheduler and handles the
 * result on the main thread. A resp_code of 200 opens a second dialog that lists the returned
 * name(value) pairs and has a copy button, which puts the same text on the clipboard. The response
 * has to be passed to the constructor because onCreate reads it to build the list.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.adapter.XdslItemAdapter
import com.renrano.ytw.home_module.bean.CountryCodeBean
import com.renrano.ytw.home_module.bean.xdsl.XieDingShuiLvBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

class XdslDialog: Dialog {

    /**
     * onCreate reads this once to give the adapter its list, and each click reads it again by
     * position. Assigning a new bean after onCreate therefore changes what a click fetches but not
     * the rows that are shown.
     */
    var response: XieDingShuiLvBean
    private var onConfirmListener: OnConfirmClickListener? =null

    /**
     * The dialog is themed with R.style.CustomDialog.
     */
    constructor(context: Context, response: XieDingShuiLvBean) : super(context, R.style.CustomDialog) {
        this.response = response
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.title_rv_dialog)
        // Tapping llClose only dismisses the dialog; no listener is told.
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })

        // Clicks index
        // response.datas by adapter position, so the rows shown must keep the same order as
        // response.datas.
        val xdslItemAdapter = XdslItemAdapter(R.layout.adapter_xdsl_layout, response.datas)
        xdslItemAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                getCountryCodeCopy(response.datas[position].name,response.datas[position].nationCode,position)
            }

        })
        // A RecyclerView lays out no rows until it has a layout manager, so this must be set
        // before the list can appear.
        val layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv).layoutManager=layoutManager
        findViewById<RecyclerView>(R.id.rv).adapter=xdslItemAdapter

    }
    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    /**
     * The value argument is the key sent to dictionaryValues, and title becomes the popup's
     * heading. The observer runs on the main thread, so it can create and change dialog views
     * directly.
     */
    fun getCountryCodeCopy(title:String,value:String,position: Int) {
        RetrofitManager.getApi()?.dictionaryValues(value)!!.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(object : DefaultObserver<CountryCodeBean>() {
            override fun onSuccess(response: CountryCodeBean?) {
                // Only code 200 opens the popup. Any other code shows resp_msg in a long toast and
                // nothing else happens.
                if (response!!.resp_code==200){
                    var myBaseDialog =  MyBaseDialog(context, R.style.CustomDialog,R.layout.pop_text_layout)
                    myBaseDialog.setCanceledOnTouchOutside(true)

                    var tvTitle=myBaseDialog.findViewById<TextView>(R.id.tvTitle)
                    // Entries are joined with no separator. Names A and B with values 1 and 2 give
                    // "A(1)B(2)", and an empty datas list leaves the text empty.
                    var noteCont=""
                    for (i in response.datas.indices){
                        noteCont+=response.datas[i].name+"("+response.datas[i].value+")"
                    }
                    myBaseDialog.findViewById<TextView>(R.id.tvCode).text=noteCont
                    myBaseDialog.findViewById<TextView>(R.id.tvCopy).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            val clipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The clipboard gets exactly the text shown in tvCode, under a fixed
                            // clip label.
                            val clipData = ClipData.newPlainText("Label", noteCont)
                            clipboardManager.setPrimaryClip(clipData)
                            CsToastUtil.showShort("复制成功")
                            // Only the popup closes after copying; the list dialog underneath
                            // stays open.
                            myBaseDialog.dismiss()
                        }
                    })
                    tvTitle.text=title
                    myBaseDialog.show()
                }else{
                    CsToastUtil.showLong(response.resp_msg)
                }


            }
        })

    }
}
