// Stand-in for the Tencent TBS file reader SDK (com.tencent.tbs.reader): TbsFileInterfaceImpl,
// written from the app's calls. There is no reader engine here: it never loads (initEngineAsync
// answers action 7002 with a non-zero status), no file type can be opened and openFileReader
// fails (-1), so callers hand files to other apps.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TbsFileInterfaceImpl {
    /** Action code of the engine-initialised callback. */
    public static final int ACTION_ENGINE_INIT = 7002;
    /** Status of that callback when no engine is available. */
    public static final int ENGINE_NOT_AVAILABLE = -1;

    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private static volatile String licenseKey;

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void setLicenseKey(String key) {
        licenseKey = key;
    }

    public static void initEngineAsync(Context context, final ITbsReaderCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallBackAction(ACTION_ENGINE_INIT, ENGINE_NOT_AVAILABLE, "file reader engine not available");
            }
        });
    }

    public static boolean isEngineLoaded() {
        return false;
    }

    public static boolean canOpenFileExt(String ext) {
        return false;
    }

    public int openFileReader(Context context, Bundle params, ITbsReaderCallback callback, FrameLayout container) {
        return -1;
    }

    public void closeFileReader() {
    }
}
