/*
 * Connects a ViewPager2 to a MagicIndicator by registering a page-change callback that passes each
 * scroll-state, scroll and selection event through unchanged.
 */
package com.dalreria.broker.app.message.utils;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerHelper {

    /**
     * 将 ViewPager2 的页面滑动事件转发给 MagicIndicator
     *
     * @param magicIndicator my magic indicator
     * @param viewPager      view pager
     */
    public static void bind(@NonNull final MagicIndicator magicIndicator, @NonNull final ViewPager2 viewPager) {
        // The callback is never unregistered here, so calling bind twice on one pager adds a
        // second callback and the indicator receives each event twice.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
