/*
 * Edits a user's name, email, enterprise name and address, prefilled from the launching Intent's
 * extras. Tapping tvSaveUser rejects the form when any of the four fields is empty; otherwise it
 * sends them with the stored userId to RetrofitManager's etuserinfo on the io scheduler and
 * handles the reply on the main thread. A resp_code of 200 closes the screen, and the server's
 * resp_msg is toasted either way.
 */
package com.renrano.ytw.mine_module.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.mine_module.bean.codemsg.CodeMsgBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class Mine_ChangePersonMsgActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.mine_activity_cpma
    }

    override fun initToolbar() {
        setToolbarTitle("修改信息")
    }

    override fun initData() {


    }

    /**
     * Set in initView and read later by the save click; reading it before initView runs throws.
     */
    lateinit var userId:String
    override fun initView() {
        // The !! makes a launch without a userId extra fail here with an exception.
        userId = intent.getStringExtra("userId")!!
        val userName = intent.getStringExtra("userName")
        val enterpriseName = intent.getStringExtra("enterpriseName")
        val address = intent.getStringExtra("address")
        val email = intent.getStringExtra("email")
        findViewById<EditText>(R.id.etName).setText(userName)
        findViewById<EditText>(R.id.etEmail).setText(email)
        findViewById<EditText>(R.id.etEnterpriseName).setText(enterpriseName)
        findViewById<EditText>(R.id.etAddress).setText(address)
        findViewById<TextView>(R.id.tvSaveUser).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Input of only spaces passes this check, since TextUtils.isEmpty tests just for
                // null or zero length.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.etName).text.toString()) ||
                        TextUtils.isEmpty(findViewById<EditText>(R.id.etEnterpriseName).text.toString()) ||
                        TextUtils.isEmpty(findViewById<EditText>(R.id.etAddress).text.toString()) ||
                        TextUtils.isEmpty(findViewById<EditText>(R.id.etEmail).text.toString())){
                    CsToastUtil.showLong("数据不能为空")
                }else{
                    // Keys are the parameter names sent to etuserinfo; userId comes from the
                    // Intent, the rest from the fields' current text.
                    val map = HashMap<String,String>()
                    map.put("userId",userId)
                    map.put("userName",findViewById<EditText>(R.id.etName).text.toString())
                    map.put("enterpriseName",findViewById<EditText>(R.id.etEnterpriseName).text.toString())
                    map.put("address",findViewById<EditText>(R.id.etAddress).text.toString())
                    map.put("email",findViewById<EditText>(R.id.etEmail).text.toString())
                    RetrofitManager.getApi()?.etuserinfo(map)!!
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object :DefaultObserver<CodeMsgBean>(){
                                override fun onSuccess(response: CodeMsgBean?) {
                                    if (response!!.resp_code == 200){
                                        finish()
                                    }
                                    CsToastUtil.showLong(response.resp_msg)
                                }
                            })
                }
            }

        })
    }


}
