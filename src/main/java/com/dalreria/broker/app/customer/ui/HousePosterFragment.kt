/*
 * Shows a swipeable poster pager and a button that opens the building house list. initView creates
 * a SharePageAdapter from the host activity and sets it on the ViewPager, then configures the
 * pager's spacing, page caching and starting page. The button's click runs through
 * toBuildingHouseListFragment, so the BehaviorClick code is attached to that navigation.
 */
package com.dalreria.broker.app.customer.ui

import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.SharePageAdapter
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.wcy.android.utils.ForPxTp

class HousePosterFragment : BaseFragment<BaseViewModel<*>>() {

    // Click tracked by BehaviorClickAspect before opening the house list
    @BehaviorClick(code = "jjy-0091")
    private fun toBuildingHouseListFragment() {
       startActivityToFragment(BuildingHouseListFragment::class.java, null)
    }

    override fun initView() {
        sharePageAdapter = SharePageAdapter(getThisActivity())
        // view!! throws if initView runs before the fragment's view exists; each line repeats
        // findViewById on the same pager.
        view!!.findViewById<ViewPager>(R.id.imageViewPager).adapter = sharePageAdapter
        // ViewPager's pageMargin is in pixels, so the 20 dp gap is converted first.
        view!!.findViewById<ViewPager>(R.id.imageViewPager).pageMargin =
            ForPxTp.dip2px(getThisActivity(), 20f)
        // Keeps up to two pages on each side of the current page alive instead of rebuilding them.
        view!!.findViewById<ViewPager>(R.id.imageViewPager).offscreenPageLimit = 2
        view!!.findViewById<ViewPager>(R.id.imageViewPager).currentItem = 0
        view!!.findViewById<Button>(R.id.btnMake).setOnClickListener {
            toBuildingHouseListFragment()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
       return R.layout.customer_fragment_house_poster
    }

    /**
     * Set in initView and null until then.
     */
    var sharePageAdapter: SharePageAdapter? = null



    override fun onDestroyView() {
        super.onDestroyView()
    }



}
