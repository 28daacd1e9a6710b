package com.callaria.superclass.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The homework module's Aliyun OSS uploader, reached through ARouter at
 * "/homework/upload_aliyun_service".
 */
public interface UploadFileToAliyunService extends IProvider {
    /** Sets up the OSS client (and its upload token). */
    void initOSSClient(Activity activity);

    /** Cancels the uploads started for activity. */
    void cancelTask(Activity activity);

    /** The upload token held locally; empty when none has been fetched yet. */
    String getLocalToken();
}
