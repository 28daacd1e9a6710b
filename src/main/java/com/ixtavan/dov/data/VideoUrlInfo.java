/*
 * Pairs a download URL with a key made from its path alone, computed once when create builds the
 * object; both fields are public and can be changed afterwards.
 */
package com.ixtavan.dov.data;

/**
 * {@link VideoFileInfo} 中的一个下载地址。视频 key 取地址的路径部分（不含主机与查询参数），
 * 使不同 CDN 主机上的同一个视频得到相同的 key
 */
public class VideoUrlInfo {
    public String mUrl;
    public String mVideoKey;

    private VideoUrlInfo(String url) {
        mUrl = url;
        mVideoKey = keyOf(url);
    }

    public static VideoUrlInfo create(String url) {
        return new VideoUrlInfo(url);
    }

    private static String keyOf(String url) {
        // A null URL gives a null key.
        if (url == null) {
            return null;
        }
        String path = url;
        int scheme = path.indexOf("://");
        if (scheme > 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0) {
            path = path.substring(0, fragment);
        }
        return path;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getVideoKey() {
        return mVideoKey;
    }
}
