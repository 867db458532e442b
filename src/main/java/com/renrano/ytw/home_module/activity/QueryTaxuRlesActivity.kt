/*
 * Tariff lookup screen that shows two fragments in a tabbed pager and forwards one search keyword
 * and one match mode to both. A popup list sets the match type on both fragments to "full" or
 * "part". A search, from the icon, the keyboard's search key or a "keyword" intent extra, first
 * checks the text and then passes it to each fragment and asks each to load data.
 */
package com.renrano.ytw.home_module.activity

import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment

import com.renrano.ytw.R
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.fragment.TariffInquiryLeftFragment
import com.renrano.ytw.home_module.fragment.TariffInquiryRightFragment
import com.renrano.ytw.inquiry_module.adapter.MyFragmentPagerAdapter
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import kotlinx.android.synthetic.main.home_activity_szcx.*

import java.util.ArrayList

class QueryTaxuRlesActivity : BaseActivity() {

    var titleList = ArrayList<String>() //标题试图
    var fragmentArrayList = ArrayList<Fragment>() //内容试图
    lateinit var myFragmentPagerAdapter: MyFragmentPagerAdapter
    var stringList: ArrayList<String> = ArrayList()
    lateinit var pop: ListPopupWindow

    lateinit var rightFragment: TariffInquiryRightFragment
    private lateinit var leftFragment: TariffInquiryLeftFragment


    override fun initToolbar() {
        setToolbarTitle("税则查询")
    }

    override fun initView() {

        stringList.add("精确查询")
        stringList.add("模糊查询")

        // The lambda reads pop only when clicked, so assigning pop on the next line still works.
        tvSx.setOnClickListener { pop.show() }

        pop = ListPopWidget.getListPopupWindow(stringList, this, tvSx)
        // The label's position picks the mode: position 0 gives "full" and position 1 gives
        // "part", and both fragments always get the same value.
        pop.setOnItemClickListener { adapterView, view, i, l ->
            tvSx.text = stringList[i]
             if ("精确查询" == stringList[i]) {
                 leftFragment.matchType = "full"
                 rightFragment.matchType = "full"
            } else if ("模糊查询" == stringList[i]) {
                 leftFragment.matchType = "part"
                 rightFragment.matchType = "part"
            }
            pop.dismiss()
        }

        ivSearch.setOnClickListener { searchData() }

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                when (i) {
                    EditorInfo.IME_ACTION_SEARCH -> searchData()
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs after a search.
                return false
            }
        })

        titleList.add("税则税率")
        titleList.add("相关")

        leftFragment= TariffInquiryLeftFragment()
        rightFragment = TariffInquiryRightFragment()

        fragmentArrayList.add(leftFragment)
        fragmentArrayList.add(rightFragment)

         myFragmentPagerAdapter = MyFragmentPagerAdapter(supportFragmentManager)
        myFragmentPagerAdapter.setList(fragmentArrayList, titleList)

        // With only two pages, a limit of 1 keeps both fragments alive, so both can take the
        // keyword and load data.
        vp.setOffscreenPageLimit(1)
        vp.setAdapter(myFragmentPagerAdapter)
        tabLayout.setupWithViewPager(vp)

        val keyWord = intent.getStringExtra("keyword")
        if (!TextUtils.isEmpty(keyWord)) {
            etSearch.setText(keyWord)
            // The search is posted on the main looper and runs 100 ms later, not inline during
            // initView.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    searchData()
                }
            }, 100)

        }
    }

    /**
     * Empty text is rejected. Numeric text shorter than 4 characters is rejected, so "852" stops
     * here and "8528" goes on. Non-numeric text passes at any length.
     */
    private fun searchData() {
        //判断是否为空
        if (TextUtils.isEmpty(etSearch.text.toString())) {
            CsToastUtil.showLong("请输入 HS 编码或商品名称进行搜索")
            return
        }

        //判断关键字是否为数字
        if (ComprehensiveTaxRateUtil.isNumeric(etSearch.text.toString())) {//如果是数字
            //判断数字的长度
            if (etSearch.text.toString().length < 4) {
                CsToastUtil.showLong("包含数字的关键字最少4个字")
                return
            }
        }

        leftFragment.keyWord = etSearch.text.toString()
        leftFragment.activityGetData()
        rightFragment.keyWord = etSearch.text.toString()
        rightFragment.activityGetData()



    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_szcx
    }

    override fun initData() {

    }
}
