package com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a CommonNavigator. Besides selection, it is told how far the pager has moved
 * into it (enter) or out of it (leave), 0 to 1, so it can blend its look.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
