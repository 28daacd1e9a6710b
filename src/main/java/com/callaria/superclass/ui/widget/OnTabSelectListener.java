package com.callaria.superclass.ui.widget;

/**
 * Tab callback with separate calls for a new selection and for selecting the same position again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
