package com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.abs;

import com.ixtavan.syrabex.confucianism.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark under the tab titles of a CommonNavigator. It gets the titles' positions after each
 * layout and the pager's page events.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
