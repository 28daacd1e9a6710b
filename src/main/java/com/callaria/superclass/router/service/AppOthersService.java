/*
 * Declares an ARouter provider whose only member is a listener that reports an image download's
 * success, with a String payload, or its failure.
 */
package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppOthersService extends IProvider {
    interface ImageDownloadListener {
        void onDownSuccess(String byteArray);

        void onDownFailure();
    }
}
