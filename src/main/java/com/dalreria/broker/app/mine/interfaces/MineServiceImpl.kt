/*
 * Routed mine service that turns requests from other modules into page navigation through
 * RouteNavigation. Each method builds a Bundle and names a fragment path. init only stores the
 * context, and no method here reads it. personalHomePage chooses its target page from the user
 * type it is given.
 */
package com.dalreria.broker.app.mine.interfaces

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.MineService

/**
 * ARouter registers this implementation under this path, so callers can look it up by the path
 * alone.
 */
@Route(path = "/mine/mine_service")
class MineServiceImpl : MineService {
    var mContext: Context? = null
    override fun init(context: Context?) {
        mContext = context
    }

    override fun commission() {
        val bundle = Bundle();
        RouteNavigation.navigates("/mine/CommissionFragment", bundle);
    }

    override fun smallChange() {
        val bundle = Bundle();
        RouteNavigation.navigates("/mine/SmallChangeFragment", bundle);
    }

    override fun personalHomePage(userId: String?, userTarget: String?) {

        // A userTarget of "3" opens the corporate homepage. Any other value, null included, opens
        // the personal page. Both pages receive userId under BROKER_USER_ID.
        if (TextUtils.equals(userTarget, "3")) {
            val bundle = Bundle().apply {
                putString("BROKER_USER_ID", userId)
            };
            RouteNavigation.navigates("/mine/CorporateHomepageFragment", bundle);
        } else {
            val bundle = Bundle().apply {
                putString("BROKER_USER_ID", userId)
            };
            RouteNavigation.navigates("/mine/PeopleOtherFragment", bundle);
        }

    }
}
