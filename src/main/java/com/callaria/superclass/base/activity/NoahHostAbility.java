package com.callaria.superclass.base.activity;

import android.view.View;

import com.callaria.superclass.base.permission.RuntimePermissionManager;

/**
 * What a web page fragment (NoahWebViewFragment) asks of the screen that hosts it: its head bar,
 * its back behaviour, course sharing, full-screen custom views and the permission request in
 * flight.
 */
public interface NoahHostAbility {
    void updateHeadTitle(String title);

    void setHeadBarTitle(String title);

    void hideHeadBar();

    void showHeadBar();

    void hideBar(int hideFlag);

    void setRightButtonStatus(String result);

    void hideRightContainer();

    void handlerCourseShare(String jsonStr);

    void setPressBack(boolean isBack);

    void setWebBackScheme(String finishScheme);

    void onCustomViewChanged(boolean show, View view);

    void setPermissionManager(RuntimePermissionManager runtimePermissionManager);
}
