// Stand-in for Baidu Titan's patch loader (com.baidu.titan.sdk.loader.LoaderManager), from the app's
// calls. No patch is ever installed or loaded: the state is LOAD_STATE_NO_PATCH and there is no
// current patch.
package com.baidu.titan.sdk.loader;

import com.baidu.titan.sdk.pm.PatchInstallInfo;

public class LoaderManager {

    public static final int LOAD_STATE_NO_PATCH = -1;

    private static final LoaderManager INSTANCE = new LoaderManager();

    public static LoaderManager getInstance() {
        return INSTANCE;
    }

    public void load() {
    }

    public void loadInTime() {
    }

    public int getLoadState() {
        return LOAD_STATE_NO_PATCH;
    }

    public PatchInstallInfo getCurrentPatchInfo() {
        return null;
    }
}
