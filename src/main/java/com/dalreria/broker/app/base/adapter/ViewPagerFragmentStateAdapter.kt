/*
 * ViewPager2 adapter backed by a fragment list the caller supplies. The page count is the list's
 * current size, and each position returns the fragment at that index.
 */
package com.dalreria.broker.app.base.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentStateAdapter(val fragment: Fragment, val mFragmentList: MutableList<Fragment>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }
}
