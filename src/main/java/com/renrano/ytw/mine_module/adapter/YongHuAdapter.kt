/*
 * Lists bound users by nickname and bind date and lets each row be unbound. Tapping tv_list_extra
 * opens a confirmation dialog, and confirming sends the record's unionId and userId to the unbind
 * endpoint. A 200 response is passed to the host through YhOnConfirmClickListener. Any other code
 * shows the server message as a toast.
 */
package com.renrano.ytw.mine_module.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.mine_module.bean.codemsg.CodeMsgBean
import com.renrano.ytw.mine_module.bean.yhbean.YhData
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import com.renrano.ytw.dialog.MyBaseDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat

class YongHuAdapter(var context:Context, layoutResId: Int, data: MutableList<YhData>,var onConfirmClickListener:YhOnConfirmClickListener):BaseQuickAdapter<YhData, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: YhData) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val bindDate = TimeUtils.millis2Date(item.bindDate)
        helper.setText(R.id.tv_list_name,item.nickname)
        helper.setText(R.id.tv_list_date,dateFormat.format(bindDate))
        // The listener is reassigned on every bind, so a recycled row's button always refers to
        // the item currently shown in that row.
        helper.getView<TextView>(R.id.tv_list_extra).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val baseDialog = MyBaseDialog(context, R.style.CustomDialog, R.layout.dialog_make_sure_layout)
                val tv_title = baseDialog.findViewById<TextView>(R.id.tv_title)
                val tv_close = baseDialog.findViewById<TextView>(R.id.tvClose)
                tv_close.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        baseDialog.dismiss()
                    }
                })
                val tv_sure = baseDialog.findViewById<TextView>(R.id.tvSure)
                tv_title.text = "确定要解除绑定 ${item.nickname}"
                tv_sure.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The request starts before the dialog is dismissed. Its outcome arrives
                        // later on the main thread, independent of the dialog.
                        wechatUnBind(item)
                        baseDialog.dismiss()
                    }
                })

                baseDialog.show()
            }
        })
        val llAll = helper.getView<LinearLayout>(R.id.llAll)
        if (helper.adapterPosition%2 != 0){
            llAll.setBackgroundColor(Color.parseColor("#F1F5F7"))
        }else{
            llAll.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }


    fun wechatUnBind(item: YhData) {
        val map = HashMap<String, Any>()
        map["unionId"] = item.unionId
        map["userId"] = item.userId
        // The !! throws a NullPointerException if getApi() returns null. The call runs on the io
        // scheduler, and its result is delivered on the main thread, where the toast and the
        // listener may touch the UI.
        RetrofitManager.getApi()?.wechatUnBind(map)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<CodeMsgBean>() {
                override fun onSuccess(response: CodeMsgBean?) {
                    // A null response throws here. Only resp_code 200 triggers the callback.
                    if (response!!.resp_code == 200){
                        onConfirmClickListener.onConfirmClickListener()
                    }else{
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    /**
     * Host callback that fires once per successful unbind and takes no arguments. The adapter
     * never changes its own data, so any update to the list is up to the implementer.
     */
    interface YhOnConfirmClickListener{
        fun onConfirmClickListener()
    }
}
