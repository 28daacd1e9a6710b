package com.callaria.superclass.base.utils;

import android.content.Context;

/**
 * Crash-reporting backend behind BuglyUtil, so base code does not depend on the Bugly SDK; the app
 * registers its implementation with BuglyUtil.initRuntime.
 */
public interface BuglyDiffer {

    void initBugly(boolean debug);

    void initBuglyForHubble();

    void postCatchedException(Throwable throwable);

    void putUserData(Context context, String key, String value);

    void testCrash(int crashInt);

    void updateUserId(Context context, String id);

    void updateUserSceneTag(Context context, int sceneTag);
}
