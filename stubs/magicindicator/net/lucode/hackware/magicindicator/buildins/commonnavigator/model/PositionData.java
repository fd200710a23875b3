/*
 * Stand-in for MagicIndicator's (com.github.hackware1993:MagicIndicator) PositionData: where one tab
 * title sits in the navigator, in pixels.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }
}
