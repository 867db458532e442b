/*
 * Serves a fixed list of fragments to a ViewPager by index, with the page count equal to the list
 * size.
 */
package com.renrano.ytw.home_module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The manager must not be null, since fm!! throws on null.
 */
class TitleFragmentPagesAdapter(var fmList: List<Fragment>, fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
    override fun getItem(position: Int): Fragment {
        return fmList.get(position)
    }

    override fun getCount(): Int {
        return fmList.size
    }
}
