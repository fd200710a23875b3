/*
 * Shows five fixed share images in a ViewPager, with the neighbouring pages visible at the sides,
 * and a button that opens the building list screen. initView builds one ImageView per drawable id
 * into mImageViews. The adapter then adds and removes those same views by position instead of
 * inflating a page each time.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.model.HotEventsViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.wcy.android.utils.ForPxTp

class PushBulidingFragment : BaseFragment<HotEventsViewModel?>() {
    /**
     * The list order sets the page order. getCount uses this size, so it must match mImageViews.
     */
    val datas: ArrayList<Int> = arrayListOf(R.mipmap.share1, R.mipmap.share2, R.mipmap.share3, R.mipmap.share4, R.mipmap.share5)
    val mImageViews: MutableList<ImageView> = ArrayList<ImageView>()

    override fun initView() {
        super.initView()
        val size: Int = datas.size
        // Cleared so that a recreated view starts with fresh ImageViews and keeps exactly one per
        // drawable.
        mImageViews.clear()
        var i = 0
        while (i < size) {
            // Inflated without a parent; the layout's root must be an ImageView, or the cast
            // throws.
            val view: ImageView = LayoutInflater.from(thisContext).inflate(R.layout.mine_item_push_buliding, null) as ImageView
            view.setImageResource(datas.get(i))
            mImageViews.add(view)
            i++
        }
        requireView().findViewById<ViewPager>(R.id.myViewPager).setAdapter(object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // The identity match works because instantiateItem returns the page view itself as
                // its key.
                return view === `object`
            }

            override fun getCount(): Int {
                return datas.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Removes the view from the pager but keeps it in the list, so the same view is
                // added back when the page returns.
                container.removeView(mImageViews.get(position))
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(mImageViews.get(position))
                return mImageViews.get(position)
            }
        })
        // With five pages and a limit of 3 on each side, all five pages stay attached while the
        // middle page is current.
        requireView().findViewById<ViewPager>(R.id.myViewPager).setOffscreenPageLimit(3) // 默认加载当前页面和两边的页面
        requireView().findViewById<ViewPager>(R.id.myViewPager).setPageMargin(ForPxTp.dip2px(thisContext, 19f)) // 设置页面之间的间距
        requireView().findViewById<ViewPager>(R.id.myViewPager).setClipChildren(false) // 此处设置不做裁剪处理，才能显示两边待显示的界面
        requireView().findViewById<TextView>(R.id.tvDoit).setOnClickListener { v ->
            toBuildingHouseListFragment()
        }
    }

    @BehaviorClick(code = "jjy-0091")
    private fun toBuildingHouseListFragment() {
        // The class of the object that RouteNavigation returns for this path is passed to
        // startActivityToFragment, with no arguments.
        startActivityToFragment(RouteNavigation.navigates("/customer/BuildingHouseListFragment").javaClass, null)
    }

    override fun setCreatedLayoutViewId() = R.layout.mine_fragment_push_buliding

    override fun onDestroyView() {
        // Only defers to the base class; the views in mImageViews stay until the next initView
        // clears them.
        super.onDestroyView()
    }
}
