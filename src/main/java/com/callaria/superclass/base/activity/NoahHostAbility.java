package com.callaria.superclass.base.activity;

import android.view.View;

import com.callaria.superclass.base.permission.RuntimePermissionManager;

/**
 * What a screen hosting a NoahWebViewFragment does for the page: its head bar, the right-hand
 * button, sharing, fullscreen video and the back key.
 */
public interface NoahHostAbility {

    /** The scheme opened when the page is left with back. */
    void setWebBackScheme(String finishScheme);

    /** Shows the right-hand button as the page's JSON describes it. */
    void setRightButtonStatus(String result);

    /** The page's own title; a title fixed by the opener is kept. */
    void updateHeadTitle(String title);

    void setHeadBarTitle(String title);

    void hideHeadBar();

    void showHeadBar();

    void hideRightContainer();

    void handlerCourseShare(String jsonStr);

    void hideBar(int hideFlag);

    void setPermissionManager(RuntimePermissionManager runtimePermissionManager);

    /** A video entering (show, with its view) or leaving fullscreen. */
    void onCustomViewChanged(boolean show, View view);

    /** true: the back key is left to the page. */
    void setPressBack(boolean isBack);
}
