/*
 * Pages through five fixed share images in a ViewPager. The init block builds one ImageView per
 * resource id once, and the pager reuses those same views. instantiateItem adds the prebuilt view
 * at that position to the container and returns it as the page key. isViewFromObject matches on
 * that key, and destroyItem removes the view without discarding it.
 */
package com.dalreria.broker.app.customer.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.dalreria.broker.app.customer.R

class SharePageAdapter(// 上下文
    private val context: Context
) : PagerAdapter() {
    var mImageViews: ArrayList<ImageView> = ArrayList()

    /**
     * The order of this array sets the page order. The page count follows mImageViews, so it is
     * five once init has run.
     */
    internal var mImgIds = intArrayOf(
        R.mipmap.share1,
        R.mipmap.share2,
        R.mipmap.share3,
        R.mipmap.share4,
        R.mipmap.share5
    )

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return mImageViews.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(mImageViews[position])
        return mImageViews[position]
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    init {
        for (mImgId in mImgIds) {
            val mImageView = ImageView(context)
            val mParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            mImageView.setImageResource(mImgId)
            mImageView.layoutParams = mParams
            // Each image gets a click listener that performs no action.
            mImageView.setOnClickListener { }
            mImageViews.add(mImageView)
        }
    }
}
