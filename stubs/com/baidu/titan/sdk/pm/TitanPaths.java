// Stand-in for Baidu Titan's file layout (com.baidu.titan.sdk.pm.TitanPaths), from the app's calls:
// a "titan" folder in the app's files dir (nothing is ever written there).
package com.baidu.titan.sdk.pm;

import android.content.Context;

import com.baidu.titan.sdk.initer.TitanIniter;

import java.io.File;

public class TitanPaths {

    public static File getBaseDir() {
        Context context = TitanIniter.getAppContext();
        return context == null ? new File("titan") : new File(context.getFilesDir(), "titan");
    }

    public static File getHeadFile() {
        return new File(getBaseDir(), "head");
    }

    public static File getPatchDir(String patchHash) {
        return new File(new File(getBaseDir(), "patches"), patchHash);
    }
}
