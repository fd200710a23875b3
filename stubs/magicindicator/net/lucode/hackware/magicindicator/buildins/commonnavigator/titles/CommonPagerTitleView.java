/*
 * Stand-in for MagicIndicator's (com.github.hackware1993:MagicIndicator) CommonPagerTitleView: a tab
 * title that holds whatever views the app adds to it. The current tab's title is in the selected
 * state (View.setSelected, which reaches its children), so selector drawables and colours show it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }
}
