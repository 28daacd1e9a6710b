/*
 * Holds the app file directory path in one lazily created, process-wide instance. getCaches is
 * synchronized, so racing first calls get the same object; the path stays null until setAppPath is
 * called.
 */
package com.ixtavan.dov.media;

public class Caches {
            
    private static Caches mCahces;
    
    private String mAppPath;
    
    private Caches() {
    }
    
    public static synchronized Caches getCaches() {
        if (mCahces != null)
            return mCahces;
        
        mCahces = new Caches();
        return mCahces;    
    }

    public String getAppFileDirPath() {
        return mAppPath;
    }
    
    public void setAppPath(String path) {
        mAppPath = path;
    }
}
