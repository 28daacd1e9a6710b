/*
 * Holds one download job for playable audio: the source url, local file name, text to play,
 * status, progress, retry count, a code for the failing step, and the listener of
 * AudioCacheManager to notify; all fields are public and set directly.
 */
package com.callaria.superclass.homework.common.speecheval.data;

import com.callaria.superclass.homework.common.speecheval.AudioCacheManager;

import java.io.Serializable;

// 下载实体类
public class DownLoadFileData implements Serializable {
    /**
     * 下载文件路径
     */
    public String url;
    /**
     * 下载文件名字
     */
    public String fileName;
    public String text;//需要播放文本
    /** 下载状态 */
    public int status;
    /** 下载进度 */
    public int progress;
    public int againCount;// 下载次数
    public int type;// resultCode 哪一步错误.

    public DownLoadFileData() {}

    /**
     * againCount starts at 0 and rises by one per call, with no upper bound here.
     */
    public void addAgainCount() {
        this.againCount++;
    }

    public AudioCacheManager.DownLoadFinishListener listener;

}
