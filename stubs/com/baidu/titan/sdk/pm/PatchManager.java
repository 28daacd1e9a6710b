// Stand-in for Baidu Titan's patch installer (com.baidu.titan.sdk.pm.PatchManager), from the app's
// calls. It installs nothing: every install is answered with INSTALL_FAILED.
package com.baidu.titan.sdk.pm;

import android.net.Uri;
import android.os.Bundle;

public class PatchManager {

    public static final int INSTALL_FAILED = -1;

    public interface PatchInstallObserver {
        void onPatchInstalled(int code, Bundle extra);
    }

    private static final PatchManager INSTANCE = new PatchManager();

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void installPatch(Uri patchUri, Bundle extra, PatchInstallObserver observer) {
        if (observer != null) {
            observer.onPatchInstalled(INSTALL_FAILED, new Bundle());
        }
    }
}
