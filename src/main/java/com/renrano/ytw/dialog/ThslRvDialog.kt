/*
 * Lists NameValueCodeBean entries in a dialog and, when a child view inside a row is clicked,
 * requests that row's nationCode through the dictionaryValues API call. The request runs on the io
 * scheduler and its result is handled on the main thread. A resp_code of 200 opens a second
 * MyBaseDialog titled with the row's name that shows every returned name(value) pair joined into
 * one string, with a copy control that puts that string on the clipboard. Any other code shows
 * resp_msg in a long toast.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.adapter.ThslItemAdapter
import com.renrano.ytw.home_module.bean.CountryCodeBean
import com.renrano.ytw.home_module.bean.namevaluecode.NameValueCodeBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.title_rv_dialog.*

/**
 * 自定义基本弹框
 */
class ThslRvDialog(
    context: Context,
    var list: ArrayList<NameValueCodeBean>
) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.title_rv_dialog)
        llClose.setOnClickListener { dismiss() }

       var adapter= ThslItemAdapter(R.layout.adapter_thsl_layout,list)
       adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
           override fun onItemChildClick(
               adapter: BaseQuickAdapter<Any, BaseViewHolder>,
               view: View,
               position: Int
           ) {

               // The adapter was built from this same list, so position selects the clicked entry.
               // Its nationCode is sent now, and its name later becomes the popup title.
               getCountryCodeCopy(list[position].nationCode,position)


           }
       })
        val linearLayoutManager = LinearLayoutManager(context)
        rv.layoutManager = linearLayoutManager
        rv.adapter = adapter
    }
    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    private fun getCountryCodeCopy(  value: String, position: Int) {
        // Each click starts its own request, so repeated clicks can open more than one popup.
        RetrofitManager.getApi()
            ?.dictionaryValues(
                value
            )!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<CountryCodeBean>() {
                override fun onSuccess(response: CountryCodeBean?) {
                    // Only a resp_code of 200 counts as success, and a new popup is built for each
                    // successful lookup.
                    if (response!!.resp_code == 200) {
                        val dialog = MyBaseDialog(context, R.style.CustomDialog,R.layout.pop_text_layout)

                        // Tapping outside the popup closes it without copying.
                        dialog.setCanceledOnTouchOutside(true)
                        var tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
                        var chuansongQuhao = dialog.findViewById<TextView>(R.id.tvCode)
                        // Pairs are joined with no separator. For example, datas of (A,1) and
                        // (B,2) give "A(1)B(2)". An empty datas leaves the code view and the
                        // copied text empty.
                        var text = ""
                        for (data in response.datas){
                            text= text+data.name+"("+data.value+")"
                        }
                        chuansongQuhao.text = text


                        var tvCopy = dialog.findViewById<TextView>(R.id.tvCopy)
                        tvCopy.setOnClickListener{
                            //创建一个新的文本clip对象
                            val clip = ClipData.newPlainText("Label", text)
                            //把clip对象放在剪贴板中
                            val clipboard =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(clip)
                            CsToastUtil.showShort("复制成功")
                            dialog.dismiss()
                        }
                        // The title is read from list at the moment the response arrives, using
                        // the position captured at click time.
                        tvTitle.text = list[position].name
                        dialog.show()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }
}
