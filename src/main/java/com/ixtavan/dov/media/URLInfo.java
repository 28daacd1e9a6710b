/*
 * Mutable answer to the player carrying a status code, host, URL and network handle; it is built
 * from the code alone, so host and url stay null and the net point 0 until set.
 */
package com.ixtavan.dov.media;

/**
 * {@link URLSource} 返回给播放器的地址。code 为 0 时 host/url 可用，
 * 其他值（如 -8004 等待解析、-8011 没有可用地址、-8012 重试当前地址）告诉播放器如何继续
 */
public class URLInfo {
    private int mCode;
    private String mHost;
    private String mUrl;
    private long mNetPoint;

    public URLInfo(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * @return 使用的网络接入点（网络句柄），0 表示默认网络
     */
    public long getNetPoint() {
        return mNetPoint;
    }

    public void setNetPoint(long netPoint) {
        mNetPoint = netPoint;
    }
}
