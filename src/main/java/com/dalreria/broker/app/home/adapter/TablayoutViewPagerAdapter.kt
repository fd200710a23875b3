/*
 * A FragmentPagerAdapter over a fixed list of fragments. Instead of letting pages be detached, it
 * shows fragments when they are instantiated and hides them when they are destroyed. The fragment
 * manager and behavior are kept so these transactions can be run on the same manager.
 */
package com.dalreria.broker.app.home.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.dalreria.broker.app.base.ui.BaseFragment

class TablayoutViewPagerAdapter  : FragmentPagerAdapter {

    constructor(fm: FragmentManager, behavior: Int, mFragmentList: List<BaseFragment<*>>) : super(
        fm,
        behavior
    ) {
        this.fm = fm
        this.behavior = behavior
        this.mFragmentList = mFragmentList
    }

    val fm: FragmentManager
    val behavior: Int
    override fun getCount(): Int {
        return mFragmentList.size
    }

    val mFragmentList: List<BaseFragment<*>>
    override fun getItem(position: Int): Fragment {
        return mFragmentList.get(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super finds an existing fragment for this position or adds getItem's result. The show
        // commit then makes it visible again if destroyItem hid it earlier.
        var fragment = super.instantiateItem(container, position) as Fragment
        fm.beginTransaction().show(fragment).commit()
        return fragment
    }

    /**
     * super is not called, so the fragment stays attached to the manager and is only hidden. It
     * keeps its view instead of going through the detach that FragmentPagerAdapter would otherwise
     * do.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = mFragmentList.get(position)
        fm.beginTransaction().hide(fragment).commit()
    }
}
