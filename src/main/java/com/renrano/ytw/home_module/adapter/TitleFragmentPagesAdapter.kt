package com.renrano.ytw.home_module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * fm must not be null, because the !! throws while constructing. The page count always equals
 * fmList size.
 */
class TitleFragmentPagesAdapter(var fmList: List<Fragment>, fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
    override fun getItem(p0: Int): Fragment {
        return fmList.get(p0)
    }

    override fun getCount(): Int {
        return fmList.size
    }
}
