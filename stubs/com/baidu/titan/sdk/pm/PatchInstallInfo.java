// Stand-in for Baidu Titan's installed-patch record (com.baidu.titan.sdk.pm.PatchInstallInfo), from the app's calls.
package com.baidu.titan.sdk.pm;

import java.io.File;

public class PatchInstallInfo {

    private final File patchDir;

    public PatchInstallInfo(File patchDir) {
        this.patchDir = patchDir;
    }

    public File getPatchDir() {
        return patchDir;
    }

    public File getPatchFile() {
        return new File(patchDir, "patch.apk");
    }
}
