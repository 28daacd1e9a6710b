/*
 * Supplies a tab's title plus its selected and unselected icon strings.
 */
package com.valdenix.cmstemplate.ui.view.flash.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    String getTabSelectedIcon();

    String getTabUnselectedIcon();

}
