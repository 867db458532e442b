/*
 * Drives the home screen: initView wires two RecyclerViews to the lists menuList and noticeList
 * and sets click handlers that start other activities or post an EventBus event. initData fetches
 * the menu and the notices, and onResume refreshes the unread badge. Each request runs on
 * Schedulers.io and delivers on the main thread, so list changes and view updates happen on the
 * main thread. The response callbacks call notifyDataSetChanged on the lateinit adapters, so
 * initView has to have run before any getMenu or getNotice response arrives.
 */
package com.renrano.ytw.home_module

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.eventbus.SelectInquiryBean
import com.renrano.ytw.home_module.activity.ClassificationActivity
import com.renrano.ytw.home_module.activity.ClassifiedDiagnosisActivity
import com.renrano.ytw.home_module.activity.CreateDemandActivity
import com.renrano.ytw.home_module.activity.MessageActivity
import com.renrano.ytw.home_module.activity.NoticeActivity
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.activity.TradeControlActivity
import com.renrano.ytw.home_module.adapter.HomeBuWeiGongGaoAdapter
import com.renrano.ytw.home_module.adapter.MenuAdapter
import com.renrano.ytw.home_module.bean.FindSaUserMessageBean
import com.renrano.ytw.home_module.bean.gg.BwggData
import com.renrano.ytw.home_module.bean.gg.GongGaoBean
import com.renrano.ytw.home_module.bean.homemenubean.Data
import com.renrano.ytw.home_module.bean.homemenubean.HomeMenuBean
import com.renrano.ytw.home_module.dynamic.activity.TradeControlDynamicActivity
import com.renrano.ytw.home_module.knowledge_center.activity.KnowledgeCenterActivity
import com.renrano.ytw.home_module.laws.activity.LawsAndRegulationsActivity
import com.renrano.ytw.home_module.penalty_cases.activity.PenaltyCasesActivity
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus

/**
 * 首页: the user's service menu, the latest announcements, the unread-message count, the consult
 * banner and the entries to classification diagnosis and feature requests.
 */
class HomeFragment : BaseFragment() {
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var menuAdapter: MenuAdapter
    /**
     * The same list object the adapter displays; getMenu refills it in place instead of replacing
     * it, so the adapter's reference stays valid.
     */
    val menuList = ArrayList<Data>()
    lateinit var noticeAdapter: HomeBuWeiGongGaoAdapter
    /**
     * Shared with noticeAdapter in the same way; getNotice clears and refills it.
     */
    val noticeList = ArrayList<BwggData>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
        menuAdapter = MenuAdapter(R.layout.home_menu_adapter_item, menuList)
        // Four columns: six menu items fill one row of four and a second row of two.
        rvMenu.layoutManager = GridLayoutManager(activity, 4)
        rvMenu.adapter = menuAdapter
        // The position indexes menuList directly because the adapter shows that very list.
        menuAdapter.setOnItemClickListener { _, _, position ->
            openMenu(menuList[position])
        }

        noticeAdapter = HomeBuWeiGongGaoAdapter(R.layout.home_gonggao_adapter_item, noticeList)
        rvNotice.layoutManager = LinearLayoutManager(activity)
        rvNotice.adapter = noticeAdapter
        // Every notice opens the same NoticeActivity; the clicked position is not passed on.
        noticeAdapter.setOnItemClickListener { _, _, _ ->
            ActivityUtils.startActivity(NoticeActivity::class.java)
        }

        llMessage.setOnClickListener {
            ActivityUtils.startActivity(MessageActivity::class.java)
        }
        // MainActivity switches to the Inquiry tab on this event.
        llBanner.setOnClickListener {
            EventBus.getDefault().post(SelectInquiryBean())
        }
        tvDiagnosis.setOnClickListener {
            ActivityUtils.startActivity(ClassifiedDiagnosisActivity::class.java)
        }
        tvDemand.setOnClickListener {
            ActivityUtils.startActivity(CreateDemandActivity::class.java)
        }
    }

    override fun initData() {
        // The two requests are independent and may complete in either order.
        getMenu()
        getNotice()
    }

    override fun onResume() {
        super.onResume()
        // Also runs on return from the message list, so the count follows what was read there.
        getMessageCount()
    }

    /** Known keys open their screens; any other key is a dynamic service list. */
    private fun openMenu(item: Data) {
        // Matching is on exact strings: "/laws" picks LawsAndRegulationsActivity, while a key such
        // as "/other" falls to else and yields null.
        val target = when (item.serviceKey) {
            "/tariff" -> QueryTaxuRlesActivity::class.java
            "/classify" -> ClassificationActivity::class.java
            "/control" -> TradeControlActivity::class.java
            "/laws" -> LawsAndRegulationsActivity::class.java
            "/case" -> PenaltyCasesActivity::class.java
            "/knowledge" -> KnowledgeCenterActivity::class.java
            else -> null
        }
        if (target != null) {
            ActivityUtils.startActivity(target)
        } else {
            // The dynamic screen needs the item's serviceId and serviceName, so an explicit Intent
            // carries them as extras.
            val intent = Intent(activity, TradeControlDynamicActivity::class.java)
            intent.putExtra("serviceId", item.serviceId)
            intent.putExtra("serviceName", item.serviceName)
            startActivity(intent)
        }
    }

    fun getMenu() {
        // The !! calls throw if the API holder or the call returns null; the loading indicator
        // spans from subscription until the stream ends, whether it succeeds or fails.
        RetrofitManager.getApi()!!.getMenu()!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<HomeMenuBean?>() {
                override fun onSuccess(response: HomeMenuBean?) {
                    // Only resp_code 200 counts as success; any other code shows resp_msg, and a
                    // null response shows an empty toast text.
                    if (response != null && response.resp_code == 200) {
                        // Clearing first means repeated loads replace the menu rather than append
                        // duplicates.
                        menuList.clear()
                        menuList.addAll(response.datas)
                        menuAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response?.resp_msg ?: "")
                    }
                }
            })
    }

    fun getNotice() {
        // Unlike getMenu, no loading indicator is shown, and a non-200 or null response leaves the
        // current notices untouched without a message.
        RetrofitManager.getApi()!!.getGongGao("1", "5")!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<GongGaoBean?>() {
                override fun onSuccess(response: GongGaoBean?) {
                    if (response != null && response.resp_code == 200) {
                        noticeList.clear()
                        // The notices sit one level deeper, in datas.data.
                        noticeList.addAll(response.datas.data)
                        noticeAdapter.notifyDataSetChanged()
                    }
                }
            })
    }

    /** readStatus "0" asks for the unread messages; their number is the badge. */
    fun getMessageCount() {
        RetrofitManager.getApi()!!.findSaUserMessages("0")!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<FindSaUserMessageBean?>() {
                override fun onSuccess(response: FindSaUserMessageBean?) {
                    // The null check skips the update when the synthetic view lookup yields null,
                    // as when the response arrives after the fragment's view has gone.
                    if (response != null && response.resp_code == 200 && tvMessageCount != null) {
                        // The badge shows how many entries came back, e.g. 3 entries show "3".
                        val count = response.datas.size
                        tvMessageCount.text = count.toString()
                        // A count of 0 hides the badge entirely instead of showing "0".
                        tvMessageCount.visibility = if (count > 0) View.VISIBLE else View.GONE
                    }
                }
            })
    }
}
