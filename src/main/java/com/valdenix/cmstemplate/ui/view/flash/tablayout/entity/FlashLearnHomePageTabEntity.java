/*
 * Holds one home-page tab's title, selected and unselected icon URLs and a tab code. It serves the
 * first three through CustomTabEntity so a tab bar can draw the tab.
 */
package com.valdenix.cmstemplate.ui.view.flash.tablayout.entity;

import com.valdenix.cmstemplate.ui.view.flash.tablayout.listener.CustomTabEntity;

public class FlashLearnHomePageTabEntity implements CustomTabEntity {
    public String selectedIconUrl;
    public String title;
    public String unselectedIconUrl;
    /**
     * Not part of CustomTabEntity; callers read this public field directly.
     */
    public String tabCode;
    public FlashLearnHomePageTabEntity(String title, String selectedIconUrl,
                                 String unSelectedIconUrl,String tabCode) {
        this.title = title;
        this.selectedIconUrl = selectedIconUrl;
        this.unselectedIconUrl = unSelectedIconUrl;
        this.tabCode = tabCode;
    }
    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public String getTabSelectedIcon() {
        return selectedIconUrl;
    }

    @Override
    public String getTabUnselectedIcon() {
        return unselectedIconUrl;
    }
}
