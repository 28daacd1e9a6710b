package com.callaria.superclass.task.poster;

/**
 * 开屏业务的回调监听
 */
interface FinishCallback {
    /**
     * 开屏广告结束展示回调
     */
    void onFinish(boolean isLocal);
}
