/*
 * Supplies pages to a ViewPager from a fragment list and a matching title list. setList must be
 * called before the adapter is attached, since both lists are lateinit. getCount comes from the
 * fragment list, so titleList needs at least as many entries.
 */
package com.renrano.ytw.inquiry_module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyFragmentPagerAdapter : FragmentPagerAdapter {

    lateinit var fragmentArrayList: ArrayList<Fragment>
    lateinit var titleList: ArrayList<String>

    constructor(fm: FragmentManager) : super(fm)

    // 绑定list
    fun setList(fragmentArrayList: ArrayList<Fragment>, titleList: ArrayList<String>) {
        // The references are stored, not copied, so later changes to the caller's lists show
        // through.
        this.fragmentArrayList = fragmentArrayList
        this.titleList = titleList
    }

    override fun getItem(position: Int): Fragment {
        return fragmentArrayList.get(position)
    }

    override fun getCount(): Int {
        return fragmentArrayList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList.get(position)
    }
}
