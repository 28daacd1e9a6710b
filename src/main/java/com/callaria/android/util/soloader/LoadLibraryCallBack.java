package com.callaria.android.util.soloader;

import java.util.HashSet;

/**
 * so 加载回调
 */
public interface LoadLibraryCallBack {
    /**
     * 加载成功
     * @param loadedSoNames 拷贝成功的 so 文件列表
     * @param failedSoNames 拷贝失败的 so 文件列表
     */
    void onSuccess(HashSet<String> loadedSoNames, HashSet<String> failedSoNames);

    /**
     * 加载失败
     * @param monitorPoint 错误标记
     * @param error 失败原因
     * @param soFiles 已处理的 so 文件列表
     */
    void onFailure(String monitorPoint, Error error, HashSet<String> soFiles);
}
