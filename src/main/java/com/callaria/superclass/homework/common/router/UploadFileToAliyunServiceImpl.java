/*
 * Routes UploadFileToAliyunService calls to the UploadFileUtils singleton: initOSSClient sets up
 * its client, cancelTask calls its destroy with the given activity, and getLocalToken returns its
 * token.
 */
package com.callaria.superclass.homework.common.router;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.router.service.UploadFileToAliyunService;
import com.callaria.superclass.utils.UploadFileUtils;

/**
 * Registered with ARouter under this path, so callers reach it through the
 * UploadFileToAliyunService interface.
 */
@Route(path = "/homework/upload_aliyun_service")
public class UploadFileToAliyunServiceImpl implements UploadFileToAliyunService {

    @Override
    public void init(Context context) {
        Log.e("UploadFileToAliyun", "UploadFileToAliyun init");
    }

    @Override
    public void initOSSClient(Activity activity) {
        UploadFileUtils.getInstance().initOSSClient();
    }

    @Override
    public void cancelTask(Activity activity) {
        UploadFileUtils.getInstance().destroy(activity);
    }

    @Override
    public String getLocalToken() {
        return UploadFileUtils.getInstance().getLocalToken();
    }

}
