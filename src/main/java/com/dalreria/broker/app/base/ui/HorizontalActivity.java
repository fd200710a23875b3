/*
 * Activity base whose immersion setup hides the bars with FLAG_HIDE_BAR in place of the inherited
 * initImmersionBar.
 */
package com.dalreria.broker.app.base.ui;

import com.gyf.immersionbar.BarHide;

import org.wcy.android.ui.CommonActivity;

public class HorizontalActivity extends CommonActivity {

    @Override
    public void initImmersionBar() {
        // 隐藏状态栏
        getMImmersionBar().hideBar(BarHide.FLAG_HIDE_BAR).init();
    }
}
