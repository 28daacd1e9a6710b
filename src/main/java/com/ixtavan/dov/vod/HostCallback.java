package com.ixtavan.dov.vod;

/**
 * 域名解析结果回调，{@link HostParser} 在解析完成（同步或异步）时调用
 */
public interface HostCallback {
    /**
     * @param info 解析的地址，结果已写入其 {@link HostInfo}
     * @param code 0 成功，其他为错误码
     */
    void onDemainResult(UrlInfo info, int code);
}
