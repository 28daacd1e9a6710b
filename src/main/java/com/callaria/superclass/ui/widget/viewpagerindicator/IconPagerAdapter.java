package com.callaria.superclass.ui.widget.viewpagerindicator;

/**
 * A pager adapter whose pages an indicator shows as icons.
 */
public interface IconPagerAdapter {
    /** The drawable resource of the icon for the page at index. */
    int getIconResId(int index);

    /** How many icons the indicator shows (may differ from the page count of a looping pager). */
    int getIconCount();
}
