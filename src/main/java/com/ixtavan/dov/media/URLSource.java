package com.ixtavan.dov.media;

/**
 * 播放地址来源：播放器native层先取 {@link #getCurUrl()}，
 * 出错时带上错误码和HTTP状态位调用 {@link #getNextUrl(int, long)} 取下一个地址
 */
public interface URLSource {
    URLInfo getCurUrl();

    /**
     * @param error  播放器错误码
     * @param status 状态位：bit0 forbid，bit1 authorized
     */
    URLInfo getNextUrl(int error, long status);
}
