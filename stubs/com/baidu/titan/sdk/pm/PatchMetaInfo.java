// Stand-in for Baidu Titan's patch metadata (com.baidu.titan.sdk.pm.PatchMetaInfo), from the app's
// calls. Patches can't be read here, so createFromPatch gives null.
package com.baidu.titan.sdk.pm;

import java.io.File;

public class PatchMetaInfo {

    public int loadPolicy;
    public VersionInfo versionInfo;

    public static class VersionInfo {
        public String patchVersionName;
    }

    public static PatchMetaInfo createFromPatch(File patchFile) {
        return null;
    }
}
