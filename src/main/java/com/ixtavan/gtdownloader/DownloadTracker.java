package com.ixtavan.gtdownloader;

/**
 * Only onTrack must be implemented; onResultReport does nothing by default.
 */
public interface DownloadTracker {

    /**
     * 记录下载过程信息
     * @param downloadId 下载 ID，不存在传 -1
     * @param msg 下载过程记录信息
     */
    void onTrack(long downloadId, String msg);

    /**
     * 上报失败过程
     *
     * @param downloadId     下载 ID，不存在传 -1
     * @param targetId       业务id
     * @param envType        环境类型
     * @param codeDynamicSo  是否为动态so包下载
     * @param failType {@link FailType} 错误类型
     * @param cause          错误信息
     */
    default void onResultReport(long downloadId, String targetId, String envType, boolean codeDynamicSo, String failType, String cause) {
    }

}
