/*
 * Runs a classification search screen that pages through nine result fragments in a ViewPager with
 * tabs. It also holds a search box, a brand box and a popup for choosing the match type. The
 * activity keeps direct references to the fragments and pushes input into them by setting their
 * public fields (keyWord, brand, matchType) and then calling lazyLoad(true). The first tab is
 * searched through searchCategorizingPrecedents with keyword plus brand, and the other eight
 * through searchData. A keyword passed in the Intent triggers both searches after a short delay.
 */
package com.renrano.ytw.home_module.activity

import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.renrano.ytw.R
import com.renrano.ytw.csview.ListPopWidget
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.fragment.CategorizingPrecedentsFragment
import com.renrano.ytw.home_module.fragment.ClassNotesAndChapterNotesFragment
import com.renrano.ytw.home_module.fragment.ClassificationDecisionFragment
import com.renrano.ytw.home_module.fragment.ClassificationRulingFragment
import com.renrano.ytw.home_module.fragment.GuiLeiFaGuiFragment
import com.renrano.ytw.home_module.fragment.NationalSubheadingsNotesFragment
import com.renrano.ytw.home_module.fragment.PreClassificationRulingFragment
import com.renrano.ytw.home_module.fragment.TaxItemsFragment
import com.renrano.ytw.home_module.fragment.TaxRulesNoteFragment
import com.renrano.ytw.inquiry_module.adapter.MyFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_glcx_layout.*

import java.util.ArrayList

/**
 * 归类查询
 */
class ClassificationActivity : BaseActivity() {
    /**
     * Assigned in initView after the tvSx click listener is registered; the listener reads it only
     * when clicked, so it is set by then.
     */
    lateinit var pop: ListPopupWindow

    /**
     * Parallel to fragmentArrayList: the title at index i belongs to the fragment at index i, and
     * both lists go to the adapter together.
     */
    var titleList = ArrayList<String>()
    var fragmentArrayList = ArrayList<Fragment>()
    /**
     * Each fragment is kept as a field so that setType, searchData and
     * searchCategorizingPrecedents can write into it directly instead of looking it up through the
     * adapter.
     */
    var categorizingPrecedentsFragment = CategorizingPrecedentsFragment()       //归类先例
    var taxItemsFragment = TaxItemsFragment()                         //税则税目
    var classNotesAndChapterNotesFragment = ClassNotesAndChapterNotesFragment() //类注章注
    var taxRulesNoteFragment = TaxRulesNoteFragment()                //品目注释
    var nationalSubheadingsNotesFragment = NationalSubheadingsNotesFragment()             //本国子目注释
    var classificationDecisionFragment = ClassificationDecisionFragment()        //归类决定
    var classificationRulingFragment = ClassificationRulingFragment()       //归类裁定
    private var preClassificationRulingFragment = PreClassificationRulingFragment()    //预归类裁定
    var guiLeiFaGuiFragment = GuiLeiFaGuiFragment()                    //归类法规

    //声明 MyFragmentPagerAdapter
    lateinit var myFragmentPagerAdapter: MyFragmentPagerAdapter


    override fun getLayoutId(): Int {
        return R.layout.activity_glcx_layout
    }

    override fun initToolbar() {
        setToolbarTitle("归类查询")
    }

    /**
     * Popup option labels; the item click handler compares the chosen label against these same
     * literals to pick the match type.
     */
    var stringList = ArrayList<String>()
    override fun initView() {
        stringList.add("精确查找")
        stringList.add("模糊查询")

        tvSx.setOnClickListener {
            pop.show()
        }

        //初始化 ListPopupWindow
        pop = ListPopWidget.getListPopupWindow(stringList, this, tvSx)
        // For example, tapping position 1 gives "模糊查询", so tvSx shows that label and
        // setType("part") is applied before the popup closes.
        pop.setOnItemClickListener { parent, view, position, id ->
            tvSx.text = stringList[position]
            if ("精确查找" == stringList[position]) {
                setType("full")
            } else if ("模糊查询" == stringList[position]) {
                setType("part")
            }
            pop.dismiss()
        }

        ivSearch.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
              searchData()
            }
        })
        etSearch.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a search; returning false still lets
                // the editor run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchData()
                }
                return false
            }
        })

        //搜索按钮
        llSearchButton.setOnClickListener {
            // Only the first-tab fragment gets the brand text; the other tabs are searched by
            // keyword alone.
            searchCategorizingPrecedents(etSearch.text.toString(), etBrand.text.toString())
        }

        titleList.add("归类先例")
        titleList.add("税则税目")
        titleList.add("类注章注")
        titleList.add("品目注释")
        titleList.add("本国子目注释")
        titleList.add("归类决定")
        titleList.add("归类裁定")
        titleList.add("预归类裁定")
        titleList.add("归类法规")
        //添加fragment
        fragmentArrayList.add(categorizingPrecedentsFragment)
        fragmentArrayList.add(taxItemsFragment)
        fragmentArrayList.add(classNotesAndChapterNotesFragment)
        fragmentArrayList.add(taxRulesNoteFragment)
        fragmentArrayList.add(nationalSubheadingsNotesFragment)
        fragmentArrayList.add(classificationDecisionFragment)
        fragmentArrayList.add(classificationRulingFragment)
        fragmentArrayList.add(preClassificationRulingFragment)
        fragmentArrayList.add(guiLeiFaGuiFragment)

        // The adapter is given the whole fragment and title lists at once, so both lists must be
        // filled before this line.
        myFragmentPagerAdapter = MyFragmentPagerAdapter(supportFragmentManager)
        myFragmentPagerAdapter.setList(fragmentArrayList, titleList)

        // With nine pages, a limit of 8 keeps every other page within range from any position. At
        // page 0, pages 1 through 8 stay attached, so searches pushed into off-screen fragments
        // are not lost to recreation.
        vp.offscreenPageLimit = 8
        vp.adapter = myFragmentPagerAdapter
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            /**
             * 当滑动状态改变时调用
             * * @param state 状态标识，【三种状态】
             * * ViewPager.SCROLL_STATE_IDLE: 空闲状态
             * ViewPager.SCROLL_STATE_DRAGGING: 拖拽状态
             * ViewPager.SCROLL_STATE_SETTLING: 滑动后自然沉降的状态
             */
            override fun onPageScrollStateChanged(state: Int) {}

            /**
             * 当页面在滚动的时候回调
             * @param position 当前页面的索引，从0开始
             * @param positionOffset 表示从位置position切换到position+1的过程
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            /**
             * 当页面切换完毕的时候调用
             * @param position 当前页面的索引，从0开始
             */
            override fun onPageSelected(position: Int) {
                // Page 0 is the precedents tab: it hides ivSearch and shows the bottom bar with
                // the brand field and button, so the two search paths never show together.
                if (position == 0) {
                    ivSearch.visibility = View.GONE
                    llSearchBoottom.visibility = View.VISIBLE
                    etSearch.hint = "请输入品名"
                } else {
                    ivSearch.visibility = View.VISIBLE
                    llSearchBoottom.visibility = View.GONE
                    etSearch.hint = "请输入关键字"
                }
            }

        })

        // Called after vp.adapter is set, so the tabs are built from the attached adapter.
        tabLayout.setupWithViewPager(vp)
    }

    /**
     * Six of the nine fragments receive the match type; taxItems, classNotesAndChapterNotes and
     * guiLeiFaGui are left untouched. The value takes effect on their next search, not
     * immediately.
     */
    private fun setType(typeValue: String) {
        categorizingPrecedentsFragment.matchType = typeValue
        taxRulesNoteFragment.matchType = typeValue
        nationalSubheadingsNotesFragment.matchType = typeValue
        classificationDecisionFragment.matchType = typeValue
        classificationRulingFragment.matchType = typeValue
        preClassificationRulingFragment.matchType = typeValue
    }

    override fun initData() {
        // A null or empty extra skips the automatic search entirely.
        val keyWordValue = intent.getStringExtra("keyword")
        if (!TextUtils.isEmpty(keyWordValue)) {
            etSearch.setText(keyWordValue)
            //延迟等待fragment加载完毕
            Handler().postDelayed(object :Runnable{
                override fun run() {
                    // Both search paths run, so the first tab and the other eight all load the
                    // passed keyword; brand is whatever etBrand holds at that moment.
                    searchCategorizingPrecedents(etSearch.text.toString(), etBrand.text.toString())
                    searchData()
                }
            },100)
        }
    }
    /**
     * 搜索归类先例
     */
    private fun searchCategorizingPrecedents(keyword: String, brand: String) {
        // Both fields are assigned before lazyLoad so the load reads the new keyword and brand.
        categorizingPrecedentsFragment.keyWord = keyword
        categorizingPrecedentsFragment.brand = brand
        categorizingPrecedentsFragment.lazyLoad(true)
    }

    private fun searchData(){
        // The text is read once, so all eight fragments get the same keyword even if the box
        // changes during the loop.
        val keyword=etSearch.text.toString()
        taxItemsFragment.keyWord = keyword
        taxItemsFragment.lazyLoad(true)
        classNotesAndChapterNotesFragment.keyWord = keyword
        classNotesAndChapterNotesFragment.lazyLoad(true)
        taxRulesNoteFragment.keyWord = keyword
        taxRulesNoteFragment.lazyLoad(true)
        nationalSubheadingsNotesFragment.keyWord = keyword
        nationalSubheadingsNotesFragment.lazyLoad(true)
        classificationDecisionFragment.keyWord = keyword
        classificationDecisionFragment.lazyLoad(true)
        classificationRulingFragment.keyWord = keyword
        classificationRulingFragment.lazyLoad(true)
        preClassificationRulingFragment.keyWord = keyword
        preClassificationRulingFragment.lazyLoad(true)
        guiLeiFaGuiFragment.keyWord = keyword
        guiLeiFaGuiFragment.lazyLoad(true)
    }

}
