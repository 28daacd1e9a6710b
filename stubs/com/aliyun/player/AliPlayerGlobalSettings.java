// Stand-in for the Aliyun player SDK's AliPlayerGlobalSettings (process-wide player settings).
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    private static boolean localCacheEnabled;
    private static String localCacheDir;

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
        localCacheEnabled = enable;
        AliPlayerGlobalSettings.localCacheDir = localCacheDir;
    }

    /**
     * Empty in this stub, so no expiry, size or free-space limit is ever applied, whereas the SDK
     * uses these limits to clean its cache files.
     */
    public static void setCacheFileClearConfig(long expireMin, long maxCapacityMB, long freeStorageMB) {
    }

    public static void clearCaches() {
        if (localCacheDir == null) return;
        java.io.File dir = new java.io.File(localCacheDir);
        java.io.File[] files = dir.listFiles();
        if (files == null) return;
        for (java.io.File f : files) {
            if (f.isFile()) f.delete();
        }
    }

    public static boolean isLocalCacheEnabled() {
        return localCacheEnabled;
    }
}
