package com.ixtavan.syrabex.confucianism.widget.magicindicator.abs;

/**
 * What a MagicIndicator hosts: it gets the pager's page events and is told when it is attached to
 * or detached from the indicator.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Rebuilds the navigator's views from its data. */
    void notifyDataSetChanged();
}
