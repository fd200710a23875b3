/*
 * Serves a fixed list of fragments to a ViewPager by index and keeps them alive across page
 * changes. A page entering the pager is shown, and a page leaving it is hidden through the same
 * FragmentManager.
 */
package com.dalreria.broker.app.mine.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalreria.broker.app.base.ui.BaseFragment

class TablayoutViewPagerAdapter(
    val fm: FragmentManager,
    val behavior: Int,
    val mFragmentList: List<BaseFragment<*>>
) : FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // commit schedules the transaction instead of running it at once, so the show takes effect
        // after this method returns.
        fm.beginTransaction().show(fragment).commit()
        return fragment
    }

    // Pages are only hidden, not destroyed, when they leave the pager
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment = mFragmentList[position]
        fm.beginTransaction().hide(fragment).commit()

    }

}
