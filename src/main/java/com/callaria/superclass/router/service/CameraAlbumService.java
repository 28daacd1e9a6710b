/*
 * Declares an ARouter provider that takes an Activity and a result Intent and uploads the chosen
 * media. It reports each uploaded item to an UploadCallback as a String-to-Object map.
 */
package com.callaria.superclass.router.service;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface CameraAlbumService extends IProvider {
    public interface UploadCallback {
        void onItemUploaded(HashMap<String, Object> map);
    }

    void uploadToAliyun(Activity activity, Intent data, UploadCallback callback);
}
