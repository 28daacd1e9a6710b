package com.callaria.superclass.utils;

import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;

/**
 * 文件上传结果监听
 */
public  interface UploadCallback {
    /**
     * 默认错误
     */
    public static final int ERROR_DEFAULT = 0;
    /**
     * 服务器错误
     */
    public static final int ERROR_SERVER = 1;
    /**
     * 超过最大上传个数
     */
    public static final int ERROR_OVERMAX = 2;
    /**
     * 成功
     */
    public void onSuccess(UploadType type, UploadFileData data, UploadAliyunResult aliData);

    /**
     * 更新进度
     */
    public void onProgress(long current, long total);

    /**
     * 上传失败
     */
    public void onFailed(UploadFileData err, int error);

    /**
     * 切换上传方式
     */
    default public void onSwitchUploadType(UploadType type) {
    }

}
