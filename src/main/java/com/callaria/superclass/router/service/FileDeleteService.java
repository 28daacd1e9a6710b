/*
 * Declares an ARouter provider for cache housekeeping: it clears all cache, deletes one named file
 * and reports the total cache size as text.
 */
package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FileDeleteService extends IProvider {
    void clearAllCache();

    void deleteFile(Context context, String file);

    String getAllCacheSize();
}
