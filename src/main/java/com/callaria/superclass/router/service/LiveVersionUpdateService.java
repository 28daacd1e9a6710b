package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.router.callback.ILiveVersionCallback;

/**
 * App upgrade asked for by live classes and web pages ("/gt_live/live/version/update").
 */
public interface LiveVersionUpdateService extends IProvider {

    boolean checkUpdate(Context context, String version);

    void forceUpdateVersion(Context context, String grade, String serverVersion, String description, String downloadUrl);

    boolean hasVersion(Context context, String serverVersion);

    void install(Context context, String serverVersion);

    /** Offers the upgrade; the callback gets whether the user took it. */
    void showUpgradeApp(Context context, ILiveVersionCallback callback);

    void ordinaryUpdateVersion(Context context, String grade, String serverVersion, String description, String downloadUrl);
}
