// Stand-in for Baidu Titan hotfix (com.baidu.titan.sdk.initer.TitanIniter), from the app's calls.
// No patch loading exists here: init only keeps the context for TitanPaths.
package com.baidu.titan.sdk.initer;

import android.content.Context;

public class TitanIniter {

    private static volatile Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
