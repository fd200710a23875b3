/*
 * Hosts two GoodsArticleChildFragment tabs, type 1 and type 2, in one frame and switches between
 * them from a RadioGroup. loadPage builds the fragment list, clears the frame and loads both
 * fragments as roots with the first one visible. It then maps the checked radio button to a list
 * index. currentTab remembers the visible fragment so showTab knows which one to hide.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.widget.FrameLayout
import android.widget.RadioGroup
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.comm.library.live.BaseViewModel

class GoodsArticleFragment: BaseFragment<BaseViewModel<*>>() {
    private var currentTab = 0
    var fragments = mutableListOf<org.wcy.android.ui.BaseFragment>()
    private fun loadPage() {
        fragments.clear()
        fragments.add(GoodsArticleChildFragment.newInstance(1))
        fragments.add(GoodsArticleChildFragment.newInstance(2))
        requireView().findViewById<FrameLayout>(R.id.rbFrameLayout).removeAllViews()
        showTab(-1)
        requireView().findViewById<RadioGroup>(R.id.rgp_change).setOnCheckedChangeListener { group, checkedId ->
            val idx: Int = group.indexOfChild(group.findViewById(checkedId))
            showTab(idx)
        }
    }

    private fun showTab(idx: Int) {
        var currentPosition = idx
        // -1 means the first load: both fragments are added to rbFrameLayout and index 0 is shown.
        // Any other index is a switch. For example, checking the second button gives idx 1, which
        // shows fragments[1], hides fragments[0] and sets currentTab to 1.
        if (idx < 0) {
            currentPosition = 0
            loadMultipleRootFragment(R.id.rbFrameLayout, currentPosition, fragments)
        } else {
            showHideFragment(fragments[currentPosition], fragments[currentTab])
        }
        currentTab = currentPosition
    }

    override fun initView() {
        super.initView()
       loadPage()
    }

    override fun setCreatedLayoutViewId(): Int {
        return  R.layout.mine_fragment_goods_article
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
