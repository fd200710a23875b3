/*
 * Opens fragments inside CommonActivity for a result: the fragment class name travels in the extra
 * fragmentName with any bundle merged in, and the answer reaches the calling fragment's
 * onActivityResult under the given request code.
 */
package com.dalreria.broker.app.base.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalreria.broker.app.base.bean.CusterParam;
import com.dalreria.broker.app.base.route.RouteNavigation;
import com.dalreria.comm.library.utils.TurnFragmentUtil;

import org.wcy.android.ui.CommonActivity;

public class FragmentUtil extends TurnFragmentUtil {


    /**
     * 启动Fragment  过滤
     */
    public static void startForResultFilter(Fragment mFragment, CusterParam cusParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filterKey", cusParam);
        // The route lookup yields a fragment instance used only for its class; the request code is
        // 2304.
        startNewFragmentForResult(mFragment, RouteNavigation.navigates("/filter/FilterNewFragment").getClass(), bundle, 256*9);
    }

    public static void startNewFragmentForResult(Fragment mFragment, Class fragmentName, Bundle bundle, Integer code) {
        Intent intent = new Intent(mFragment.getContext(), CommonActivity.class);
        intent.putExtra("fragmentName", fragmentName.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mFragment.startActivityForResult(intent, code);

    }

}
