/*
 * Supplies pages to a ViewPager from a fragment list and a matching title list, using
 * FragmentStatePagerAdapter. That base class may destroy off-screen pages and save their state.
 * getItem hands back the same stored instance for a position each time. setList must run before
 * the adapter is attached.
 */
package com.renrano.ytw.inquiry_module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MyFragmentStatePagerAdapter : FragmentStatePagerAdapter {

    lateinit var fragmentArrayList: ArrayList<Fragment>
    lateinit var titleList: ArrayList<String>

    constructor(fm: FragmentManager) : super(fm)

    // 绑定list
    fun setList(fragmentArrayList: ArrayList<Fragment>, titleList: ArrayList<String>) {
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
        // Titles are looked up by the same position as fragments, so titleList must cover every
        // fragment index.
        return titleList.get(position)
    }
}
