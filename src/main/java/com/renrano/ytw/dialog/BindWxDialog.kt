/*
 * A dialog in the CustomDialog style that collects a username and password to bind a WeChat
 * account. Cancel dismisses the dialog and then calls cancel on the listener passed to the
 * constructor. Bind stops with a toast if either field is empty. Otherwise it builds a params map
 * from the typed credentials plus nickname, headimgurl, openid and unionid taken from
 * wxUserInfoBean, and hands the credentials, the map and the dialog to ok. Bind never dismisses
 * the dialog itself, so it stays open until the listener closes it.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.renrano.ytw.R
import com.renrano.ytw.login_module.bean.WxUserInfoBean
import com.renrano.ytw.util.CsToastUtil

import java.util.HashMap

/**
 * 绑定微信Dialog
 */
class BindWxDialog(context: Context,var wxUserInfoBean :WxUserInfoBean,var onConfirmClickListener : OnConfirmClickListener) : Dialog(context , R.style.CustomDialog){
    private lateinit var onConfirmListener : OnConfirmClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bindwx_layout)
        findViewById<TextView>(R.id.tvCancle).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                onConfirmClickListener.cancel()
            }
        })
        findViewById<TextView>(R.id.tvBind).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The map is built before the checks and is dropped if either field is empty.
                val params = HashMap<String, Any?>()
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etUser).text.toString())){
                    CsToastUtil.showLong("请完善信息")
                    return
                }
                // Both fields use the same message, so the toast does not say which one is blank.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etPsw).text.toString())){
                    CsToastUtil.showLong("请完善信息")
                    return
                }

                params["username"] = findViewById<EditText>(R.id.etUser).text.toString()
                params["passwd"] = findViewById<EditText>(R.id.etPsw).text.toString()

                params["nickname"] = wxUserInfoBean.nickname
                params["headimgurl"] = wxUserInfoBean.headimgurl
                params["openid"] = wxUserInfoBean.openid
                params["unionid"] = wxUserInfoBean.unionid

                // The user and password arguments are the same strings stored under username and
                // passwd in params.
                onConfirmClickListener.ok(findViewById<EditText>(R.id.etUser).text.toString(),findViewById<EditText>(R.id.etPsw).text.toString(),params,this@BindWxDialog)
            }
        })
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener ){
        this.onConfirmListener = onConfirmListener
    }



    /**
     * 接口
     */
    interface OnConfirmClickListener {
        /**
         * Receives the dialog itself, because the bind path leaves it open.
         */
        fun ok(user : String ,psw : String,params : HashMap<String, Any?>,bindWxDialog: BindWxDialog)
        fun cancel()
    }
}
