/*
 * Adds a helper to the inherited fragment utilities that opens a fragment inside a host activity
 * for a result.
 */
package com.dalreria.broker.app.common.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalreria.comm.library.utils.TurnFragmentUtil;

import org.wcy.android.ui.CommonActivity;

public class FragmentUtil extends TurnFragmentUtil {

    /**
     * 跳转到新的fragment页面，并设置返回值
     *
     * @param resourcesFragmentActivity fragment
     * @param toFragment                class对象
     * @param bundle                    参数
     * @param requestCode               请求码
     */
    public static void startNewFragmentForResult(Fragment resourcesFragmentActivity, Class toFragment, Bundle bundle, Integer requestCode) {
        Intent intent = new Intent(resourcesFragmentActivity.getContext(), CommonActivity.class);
        // The host activity receives the fragment's fully qualified class name under the
        // fragmentName extra.
        intent.putExtra("fragmentName", toFragment.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result returns to this fragment's onActivityResult; requestCode must not be null,
        // since it is unboxed to int here.
        resourcesFragmentActivity.startActivityForResult(intent, requestCode);

    }

}
