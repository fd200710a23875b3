/*
 * Stand-in for the Banner library's (com.youth.banner) click listener: told the position of the
 * page the user tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
