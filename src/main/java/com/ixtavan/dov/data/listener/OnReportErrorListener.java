package com.ixtavan.dov.data.listener;

/**
 * 下载出错时上报错误信息
 */
public interface OnReportErrorListener {
    /**
     * @param info 该下载收集到的上报信息
     */
    void onReportError(String info);
}
