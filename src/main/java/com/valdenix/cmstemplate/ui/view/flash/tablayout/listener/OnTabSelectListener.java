/*
 * Callbacks, by position, for selecting a tab and for reselecting it.
 */
package com.valdenix.cmstemplate.ui.view.flash.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
