/*
 * Sends the old, new and confirmation passwords plus the stored user id to the resetPassword API
 * from the save button, and clears the three fields from the reset button. The request runs on the
 * io scheduler, with its result and the loading indicator handled on the main thread.
 */
package com.renrano.ytw.mine_module.activity

import com.blankj.utilcode.util.SPUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.mine_module.bean.codemsg.CodeMsgBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.mine_activity_cpswa.*

class Mine_ChangePswActivity : BaseActivity() {
    override fun initData() {

    }

    override fun initView() {
        tvSave.setOnClickListener {
            val map = HashMap<String, String>()
            map["oldPassword"] = etOldPsw.text.toString()
            map["newPassword"] = etNewPsw.text.toString()
            map["rePassword"] = etSurePsw.text.toString()
            // The user id comes from the default SPUtils store under the msg_id key.
            map["userId"] = SPUtils.getInstance().getString("msg_id")
            RetrofitManager.api?.resetPassword(map)!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally {
                    // doFinally hides the loader on success, error or disposal alike.
                    hideLoading()
                }
                .subscribe(object : DefaultObserver<CodeMsgBean>() {
                    override fun onSuccess(response: CodeMsgBean?) {
                        if (response!!.resp_code == 200) {
                            finish()
                        }
                        // The server message is toasted on every response; a 200 code also
                        // finishes the activity first.
                        CsToastUtil.showLong(response.resp_msg)
                    }
                })
        }
        tvRest.setOnClickListener {
            etOldPsw.setText("")
            etNewPsw.setText("")
            etSurePsw.setText("")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_cpswa
    }

    override fun initToolbar() {
        setToolbarTitle("修改信息")
    }
}
