/*
 * Shows the signed-in user's account page. initData fetches the profile using the "msg_id" value
 * stored in SPUtils, keeps it in data, fills the header views and the services list, then calls
 * getYh to reload the second list. initView wires the buttons: they open other screens, log out,
 * toggle two collapsible sections, and open a bind or an unbind phone dialog, chosen by the text
 * initData left in tvPhoneState. Any handler that reads data needs a successful initData first,
 * because data is lateinit. In the bind dialog, sendCode starts a MyThread countdown that posts
 * ticks to handler; a successful bind or unbind, or any activity result, runs initData again.
 */
package com.renrano.ytw.mine_module.fragment

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.api.RetrofitManagerGetToken
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.dialog.MyBaseDialog
import com.renrano.ytw.eventbus.UpVersionBean
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.login_module.AgreementActivity
import com.renrano.ytw.login_module.LoginActivity
import com.renrano.ytw.login_module.bean.hsausername.HasUserNameBean
import com.renrano.ytw.login_module.bean.sendcode.SendCodeBean
import com.renrano.ytw.mine_module.activity.AboutUsActivity
import com.renrano.ytw.mine_module.activity.Mine_ChangePersonMsgActivity
import com.renrano.ytw.mine_module.activity.Mine_ChangePswActivity
import com.renrano.ytw.mine_module.activity.Mine_JiaoFeiJiluActivity
import com.renrano.ytw.mine_module.activity.PayActivity
import com.renrano.ytw.mine_module.activity.ScanLoginActivity
import com.renrano.ytw.mine_module.adapter.ServiceAdapter
import com.renrano.ytw.mine_module.adapter.YongHuAdapter
import com.renrano.ytw.mine_module.bean.codemsg.CodeMsgBean
import com.renrano.ytw.mine_module.bean.mine.Datas
import com.renrano.ytw.mine_module.bean.mine.MineBean
import com.renrano.ytw.mine_module.bean.mine.Service
import com.renrano.ytw.mine_module.bean.yhbean.YhData
import com.renrano.ytw.mine_module.bean.yhbean.YongHuBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus

/**
 * 我的
 *
 */
class MineFragment : BaseFragment() {
    /**
     * Used only in the main-thread profile callback, to turn beginDate and endDate (millisecond
     * strings) into year-month-day text.
     */
    var formatter = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Assigned only when the profile request returns code 200; the avatar, bind and unbind
     * handlers read it, and Kotlin throws UninitializedPropertyAccessException if it is read
     * before that.
     */
    lateinit var data: Datas
    lateinit var serviceAdapter: ServiceAdapter
    /**
     * Backing list handed to serviceAdapter once; it is cleared and refilled in place so the
     * adapter keeps seeing the same list object.
     */
    val serviceList: ArrayList<Service> = ArrayList()
    lateinit var yongHuAdapter: YongHuAdapter
    /**
     * Backing list of yongHuAdapter, emptied and refilled by getYh in the same in-place way.
     */
    val yhList: ArrayList<YhData> = ArrayList()
    /**
     * Holds the latest countdown thread, so a later successful send can set its exit flag before
     * starting a replacement.
     */
    lateinit var myThread: MyThread
    /**
     * Seconds left in the countdown. The handler decrements it on the main thread, and MyThread
     * reads it in its loop condition.
     */
    var time = 60
    /**
     * what-codes for the two handler messages: a one-second tick and the end of the countdown.
     */
    val KEEP_TIME_MIN = 100
    val RESET_TIME = 101
    /**
     * Value shown on the button for the current tick.
     */
    private var atime = 0
    lateinit var etPhone: EditText
    lateinit var etCode: EditText
    lateinit var tvSendCode: TextView
    /**
     * A Handler built without a Looper binds to the thread that creates the fragment. Messages
     * from MyThread are therefore handled on that thread, where tvSendCode may be touched.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == KEEP_TIME_MIN) {
                // Post-decrement shows the old value: with time at 60 the label reads "60s" and
                // time becomes 59. After 60 ticks time is 0, the last label is "1s", and
                // MyThread's loop stops.
                atime = time--
                tvSendCode.text = "${atime.toString()}s"
            } else if (msg.what == RESET_TIME) {
                // The countdown ended normally, so the button becomes usable again. time goes back
                // to 60 so the next send starts a full countdown, and the label ends on the text
                // set last.
                tvSendCode.text = "重新发送"
                tvSendCode.isClickable = true
                time = 60
                tvSendCode.text = "获取验证码"
            }
            super.handleMessage(msg)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        // Shows the installed app version. A tap posts UpVersionBean on the default EventBus for
        // its subscribers to handle.
        requireView().findViewById<TextView>(R.id.tvVersion).text = AppUtils.getAppVersionName()
        requireView().findViewById<TextView>(R.id.tvVersion).setOnClickListener {
            EventBus.getDefault().post(UpVersionBean())
        }
        // The adapter starts over the empty serviceList; initData fills that list later.
        serviceAdapter =
            ServiceAdapter(R.layout.adapter_service_layout, serviceList)
        val manager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvService).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvService).adapter = serviceAdapter
        // The adapter gets a callback that reloads the list through getYh when its confirm action
        // fires.
        yongHuAdapter = YongHuAdapter(requireContext(), R.layout.adapter_yonghu_layout,
            yhList, object : YongHuAdapter.YhOnConfirmClickListener {
                override fun onConfirmClickListener() {
                    getYh()
                }
            })
        val yhManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvYh).layoutManager = yhManager
        requireView().findViewById<RecyclerView>(R.id.rvYh).adapter = yongHuAdapter
        // Passes the current profile fields to the edit screen under request code 100.
        // onActivityResult reloads the profile whatever the result.
        requireView().findViewById<ImageView>(R.id.ivTx).setOnClickListener {
            val intent = Intent(context, Mine_ChangePersonMsgActivity::class.java)
            intent.putExtra("userId", data.userId)
            intent.putExtra("userName", data.userName)
            intent.putExtra("enterpriseName", data.enterpriseName)
            intent.putExtra("address", data.address)
            intent.putExtra("email", data.email)
            startActivityForResult(intent, 100)
        }
        requireView().findViewById<TextView>(R.id.tvBuy).setOnClickListener {
            ActivityUtils.startActivity(PayActivity::class.java)

        }
        // Logout: on code 200 it stores AUTO_LOGIN as false, closes every activity, then opens
        // LoginActivity so nothing is left on the back stack. Any other code only shows the server
        // message.
        requireView().findViewById<TextView>(R.id.tvLoginOut).setOnClickListener {
            RetrofitManager.api!!.logout()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    (context as BaseActivity).showLoading()
                }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<CodeMsgBean>() {
                    override fun onSuccess(response: CodeMsgBean?) {
                        if (response!!.resp_code == 200) {
                            SPUtils.getInstance().put("AUTO_LOGIN", false)
                            ActivityUtils.finishAllActivities()
                            ActivityUtils.startActivity(LoginActivity::class.java)
                        } else {
                            CsToastUtil.showLong(response.resp_msg)
                        }
                    }
                })
        }
        requireView().findViewById<TextView>(R.id.tvChangePsw).setOnClickListener {
            ActivityUtils.startActivity(Mine_ChangePswActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.llJiaoFeiJilu).setOnClickListener {
            ActivityUtils.startActivity(Mine_JiaoFeiJiluActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.llAboutUs).setOnClickListener {
            ActivityUtils.startActivity(AboutUsActivity::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.llPrivacyolicy).setOnClickListener {
            ActivityUtils.startActivity(AgreementActivity::class.java)
        }
        // Toggles the services section: GONE becomes VISIBLE, and any other state, including
        // INVISIBLE, becomes GONE.
        requireView().findViewById<LinearLayout>(R.id.llFwDown).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llFw).visibility == View.GONE) {
                requireView().findViewById<LinearLayout>(R.id.llFw).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llFw).visibility = View.GONE
            }
        }
        // Same toggle for the second list's section.
        requireView().findViewById<LinearLayout>(R.id.llYhDown).setOnClickListener {
            if (requireView().findViewById<LinearLayout>(R.id.llYh).visibility == View.GONE) {
                requireView().findViewById<LinearLayout>(R.id.llYh).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llYh).visibility = View.GONE
            }
        }
        // Camera permission is requested on every tap. The scan screen opens only when it is
        // granted; otherwise a toast warns that some features may not work.
        requireView().findViewById<ImageView>(R.id.ivScan).setOnClickListener {
            RxPermissions(requireActivity()).request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted!!) {
                        ActivityUtils.startActivity(ScanLoginActivity::class.java)
                    } else {
                        CsToastUtil.showLong("App未能获取全部需要的相关权限，部分功能可能不能正常使用.")
                    }
                }
        }
        requireView().findViewById<TextView>(R.id.tvPhoneState).setOnClickListener {
            // The dialog is chosen by the label text. initData sets this bind text when the
            // profile has no mobile and clears the label when it has one, so an empty label opens
            // the unbind dialog.
            if ("绑定手机号" == requireView().findViewById<TextView>(R.id.tvPhoneState).text.toString()) {
                val dialog = MyBaseDialog(
                    requireActivity(),
                    R.style.CustomDialog,
                    R.layout.dialog_bind_phone_layout
                )
                // These lateinit fields are assigned only when the bind dialog is built; the
                // handler and sendCode read them, so they must not run before this.
                etPhone = dialog.findViewById(R.id.etPhone)
                etCode = dialog.findViewById(R.id.etCode)
                tvSendCode = dialog.findViewById(R.id.tvSendCode)
                val tvConfirm = dialog.findViewById<TextView>(R.id.tvConfirm)
                dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                    dialog.dismiss()
                }
                // The number must be non-empty and pass RegexUtils.isMobileSimple. findByMobile
                // then reports whether it is already registered: datas true clears the field,
                // false goes on to sendCode.
                tvSendCode.setOnClickListener {
                    if (!TextUtils.isEmpty(etPhone.text.toString()) && RegexUtils.isMobileSimple(
                            etPhone.text.toString()
                        )
                    ) {
                        // Checking endpoint, with the typed number appended as the last path
                        // segment.
                        RetrofitManagerGetToken.api!!.findByMobile("https://api.example/api-app/permit/regist/findByMobile/${etPhone.text.toString()}")
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                showLoading()
                            }
                            .doFinally {
                                hideLoading()
                            }
                            .subscribe(object : DefaultObserver<HasUserNameBean>() {
                                override fun onSuccess(response: HasUserNameBean?) {
                                    // The safe-call comparison is true only when response is
                                    // non-null, which lets the next line read response.datas
                                    // directly.
                                    if (response?.resp_code == 200) {
                                        if (response.datas) {
                                            CsToastUtil.showLong("手机号已经存在，请重新输入")
                                            etPhone.setText("")
                                        } else {
                                            sendCode(etPhone.text.toString())
                                        }
                                    } else {
                                        CsToastUtil.showLong(response!!.resp_msg)
                                    }
                                }
                            })
                    } else {
                        CsToastUtil.showLong("手机号格式不正确")
                    }
                }
                // Confirm checks only that a code was typed. It sends the code, the typed mobile
                // and the loaded profile's userId, so it relies on data being set.
                tvConfirm.setOnClickListener {
                    if (TextUtils.isEmpty(etCode.text.toString())) {
                        CsToastUtil.showLong("验证码格式不正确")
                    } else {
                        val map = HashMap<String, String>()
                        map["code"] = etCode.text.toString()
                        map["mobile"] = etPhone.text.toString()
                        map["userId"] = data.userId
                        RetrofitManager.api!!.bindMobile(map).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                showLoading()
                            }
                            .doFinally {
                                hideLoading()
                            }
                            .subscribe(object : DefaultObserver<CodeMsgBean>() {
                                override fun onSuccess(response: CodeMsgBean?) {
                                    response!!
                                    if (response.resp_code == 200) {
                                        dialog.dismiss()
                                        // After a successful bind, initData reads the profile
                                        // again, so tvPhoneState and the bind/unbind choice follow
                                        // the mobile the server now stores. The server message is
                                        // shown whether the bind succeeded or not.
                                        initData()
                                    }
                                    CsToastUtil.showLong(response.resp_msg)

                                }
                            })

                    }
                }
                dialog.show()
            } else {
                // Unbind dialog, opened when the profile already has a mobile.
                val dialog = MyBaseDialog(
                    requireActivity(),
                    R.style.CustomDialog,
                    R.layout.dialog_unbind_phone_layout
                )
                val tvConfirm = dialog.findViewById<TextView>(R.id.tvOK)
                dialog.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                    dialog.dismiss()
                }
                tvConfirm.setOnClickListener {
                    val map = HashMap<String, String>()
                    map["userId"] = data.userId
                    map["mobile"] = ""
                    // Sends a profile update holding the userId and an empty mobile value.
                    RetrofitManager.api!!.update(map).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            showLoading()
                        }
                        .doFinally {
                            hideLoading()
                        }
                        .subscribe(object : DefaultObserver<CodeMsgBean>() {
                            override fun onSuccess(response: CodeMsgBean?) {
                                response!!
                                if (response.resp_code == 200) {
                                    dialog.dismiss()
                                    // Reload after success, so the label and the dialog choice
                                    // follow the stored profile.
                                    initData()
                                }
                                CsToastUtil.showLong(response.resp_msg)

                            }
                        })
                }
                dialog.show()
            }

        }
    }

    /**
     * Runs again after a bind or unbind succeeds and from onActivityResult, so each step must
     * tolerate repeated calls.
     */
    override fun initData() {
        // Profile URL built from the "msg_id" value kept in SPUtils.
        RetrofitManager.api!!.mine("https://api.example/api-app/etuserinfo/findById/${SPUtils.getInstance().getString("msg_id")}")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<MineBean>() {
                override fun onSuccess(response: MineBean?) {
                    if (response?.resp_code == 200) {
                        data = response.datas
                        requireView().findViewById<TextView>(R.id.tvName).text = data.userName
                        // beginDate is parsed with toLong as epoch milliseconds; a non-empty value
                        // that is not a number throws NumberFormatException inside the callback.
                        if (!TextUtils.isEmpty(data.beginDate)) {
                            requireView().findViewById<TextView>(R.id.tvBeginDate).text =
                                "生效日期:${formatter.format(TimeUtils.millis2Date(data.beginDate.toLong()))}"
                        }
                        // category 1 hides frIsVip; every other value shows it.
                        if (data.category == 1) {
                            requireView().findViewById<FrameLayout>(R.id.frIsVip).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<FrameLayout>(R.id.frIsVip).visibility =
                                View.VISIBLE
                        }
                        // endDate is parsed the same way as beginDate.
                        if (!TextUtils.isEmpty(data.endDate)) {
                            requireView().findViewById<TextView>(R.id.tvEndDate).text =
                                "会员有效期至:${formatter.format(TimeUtils.millis2Date(data.endDate.toLong()))}"
                        }
                        if (!TextUtils.isEmpty(data.loginTime)) {
                            requireView().findViewById<TextView>(R.id.tvLoginTime).text =
                                "最后登录时间：${data.loginTime}"
                        }
                        // The optional fields below are written only when non-empty. A field that
                        // comes back empty after a reload keeps its earlier text on screen, unlike
                        // mobile, which is cleared explicitly.
                        if (!TextUtils.isEmpty(data.enterpriseName)) {
                            requireView().findViewById<TextView>(R.id.tvEnterpriseName).text =
                                data.enterpriseName
                        }
                        if (!TextUtils.isEmpty(data.userName)) {
                            requireView().findViewById<TextView>(R.id.tvUserName).text =
                                data.userName
                        }
                        // A present mobile clears tvPhoneState, and the click handler reads that
                        // empty label as the signal to open the unbind dialog.
                        if (!TextUtils.isEmpty(data.mobile)) {
                            requireView().findViewById<TextView>(R.id.tvMobile).text = data.mobile
                            requireView().findViewById<TextView>(R.id.tvPhoneState).text = ""
                        } else {
                            requireView().findViewById<TextView>(R.id.tvPhoneState).text = "绑定手机号"
                            requireView().findViewById<TextView>(R.id.tvMobile).text = ""
                        }
                        if (!TextUtils.isEmpty(data.postcode)) {
                            requireView().findViewById<TextView>(R.id.tvYb).text = data.postcode
                        }
                        if (!TextUtils.isEmpty(data.address)) {
                            requireView().findViewById<TextView>(R.id.tvAddress).text = data.address
                        }
                        if (!TextUtils.isEmpty(data.phone)) {
                            requireView().findViewById<TextView>(R.id.tvPhone).text = data.phone
                        }
                        if (!TextUtils.isEmpty(data.email)) {
                            requireView().findViewById<TextView>(R.id.tvEmail).text = data.email
                        }
                        // initData runs again after returning from other screens
                        serviceList.clear()
                        // The !! throws if the response has no services list.
                        serviceList.addAll(data.services!!)
                        serviceAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }
            })
        // getYh is called right after the profile request is subscribed, not when it returns, so
        // both requests are in flight at once.
        getYh()
    }

    /**
     * Clears the list and notifies the adapter before the request, so old rows vanish while it
     * loads. On code 200 the response rows are appended; on failure the list stays empty.
     */
    fun getYh() {
        yhList.clear()
        yongHuAdapter.notifyDataSetChanged()
        RetrofitManager.api!!.etuserweixin("1")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<YongHuBean>() {
                override fun onSuccess(response: YongHuBean?) {
                    if (response?.resp_code == 200) {
                        yhList.addAll(response.datas.data)
                        yongHuAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }
            })
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    internal fun sendCode(phone: String) {

        // Requests a verification code for the number that findByMobile reported as unused.
        RetrofitManagerGetToken.api!!.sendCode(phone, "1")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<SendCodeBean>() {
                override fun onSuccess(response: SendCodeBean?) {
                    if (response?.resp_code == 200) {
                        // Disables the button until RESET_TIME re-enables it.
                        tvSendCode.isClickable = false
                        // A reopened bind dialog's button is clickable again: each successful send
                        // stops the running countdown and starts a fresh one from 60.
                        if (::myThread.isInitialized) myThread.exit = true
                        time = 60
                        myThread = MyThread()
                        myThread.start()
                        // Moves focus from the phone field to the code field so the user can type
                        // the received code.
                        etPhone.clearFocus()
                        etCode.requestFocus()
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }
            })

    }

    /**
     * Reloads for every request code and result code, including cancelled returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        initData()
    }

    /**
     * Countdown worker: each pass sleeps about one second, then posts a tick. The handler
     * decrements time, so the loop ends once time reaches 0 or exit is set.
     */
    inner class MyThread : Thread() {
        /**
         * Volatile so that exit, written on the main thread by sendCode, is seen by this thread's
         * loop.
         */
        @Volatile
        var exit = false
        override fun run() {
            super.run()
            while (time > 0 && !exit) {
                try {
                    sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                handler.sendEmptyMessage(KEEP_TIME_MIN)
            }
            // A thread stopped through exit skips the reset. Without this check, a replaced
            // countdown could make the button clickable again in the middle of the new one.
            if (!exit) {
                handler.sendEmptyMessage(RESET_TIME)
            }
        }
    }
}
