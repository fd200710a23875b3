/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager. Pages that leave range are hidden
 * instead of detached, and they are shown again when the base adapter re-instantiates them.
 */
package com.dalreria.broker.app.customer.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dalreria.broker.app.base.ui.BaseFragment

@Suppress("DEPRECATION")
class TablayoutViewPagerAdapter(
        val fm: FragmentManager,
        val behavior: Int,
        val mFragmentList: List<BaseFragment<*>>
) : FragmentPagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) { // hide the fragment instead of destroying it
        val fragment = mFragmentList[position]
        // The commit runs asynchronously, so the hide takes effect after this call returns.
        fm.beginTransaction().hide(fragment).commit()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base adapter reuses the fragment it finds by tag, so the hidden instance reappears
        // with its state.
        val fragment = super.instantiateItem(container, position) as Fragment
        fm.beginTransaction().show(fragment).commit()
        return fragment
    }

}
