/*
 * Stand-in for MagicIndicator's (com.github.hackware1993:MagicIndicator) CommonNavigatorAdapter:
 * supplies the navigator's tab count, one title view per tab and the indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** Must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** Must be a View, or null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
