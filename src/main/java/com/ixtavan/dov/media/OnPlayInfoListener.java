package com.ixtavan.dov.media;

/**
 * 播放器native层的事件与日志回调，由 {@link FFNPlayer} 转发
 */
public interface OnPlayInfoListener {
    /**
     * @param type  事件类型（25 为上报信息）
     * @param what  事件/上报码
     * @param extra 附加值
     * @param msg   附加信息
     */
    void onPlayInfo(int type, int what, long extra, String msg);

    void onWriteLog(int level, String msg);
}
