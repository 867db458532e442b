/*
 * Builds a four-tab inquiry screen: each title in titleList is paired by index with the fragment
 * at the same position in fragmentArrayList. Both lists are handed to MyFragmentPagerAdapter
 * through setList before the adapter is attached to the ViewPager vp. This order matters because
 * the adapter's lists are lateinit and are read as soon as it is attached. tabLayout is linked
 * last, so it builds its tabs from the adapter's page titles.
 */
package com.renrano.ytw.inquiry_module

import androidx.fragment.app.Fragment

import com.renrano.ytw.R
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.inquiry_module.adapter.MyFragmentPagerAdapter
import com.renrano.ytw.inquiry_module.fragment.ClassificationInquiryFragment
import com.renrano.ytw.inquiry_module.fragment.CustomsAffairsInquiryFragment
import com.renrano.ytw.inquiry_module.fragment.MyInquiryFragment
import com.renrano.ytw.inquiry_module.fragment.NewestInquiryFragment
import kotlinx.android.synthetic.main.fragment_inquiry.*

class InquiryFragment : BaseFragment() {

    lateinit var myFragmentPagerAdapter: MyFragmentPagerAdapter
    var titleList = ArrayList<String>()
    var fragmentArrayList = ArrayList<Fragment>()

    override fun initView() {

        titleList.add("最新咨询")
        titleList.add("我的咨询")
        titleList.add("关务咨询")
        titleList.add("归类咨询")

        fragmentArrayList.add(NewestInquiryFragment())
        fragmentArrayList.add(MyInquiryFragment())
        fragmentArrayList.add(CustomsAffairsInquiryFragment())
        fragmentArrayList.add(ClassificationInquiryFragment())

        // childFragmentManager nests the page fragments inside this fragment rather than the
        // activity.
        myFragmentPagerAdapter = MyFragmentPagerAdapter(childFragmentManager)
        myFragmentPagerAdapter.setList(fragmentArrayList, titleList)

        //缓存相邻界面
        vp.offscreenPageLimit = 2
        vp.adapter = myFragmentPagerAdapter

        // Runs after vp.adapter is set so the tabs can be filled from getPageTitle, giving one tab
        // per list entry.
        tabLayout.setupWithViewPager(vp)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_inquiry

    override fun initData() {
    }
}
