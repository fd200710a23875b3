/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2, with one page for each list entry.
 */
package com.dalreria.salesTools.app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalreria.broker.app.base.ui.BaseFragment

class ViewPagerFragmentStateAdapter(val fragment: Fragment, val mFragmentList: List<BaseFragment<*>>) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than building a new fragment, and position must lie
        // within 0 until the list size.
        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

}
