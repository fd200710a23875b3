/*
 * Stand-in for MagicIndicator's (com.github.hackware1993:MagicIndicator) IPagerTitleView: a tab
 * title, told when its page becomes the current one and when it stops being it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
