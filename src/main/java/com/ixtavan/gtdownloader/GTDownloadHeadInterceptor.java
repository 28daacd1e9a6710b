/*
 * Collects request header name and value pairs in one map; a later entry with the same name
 * replaces the earlier one, and getHeadMap hands back that same map, not a copy.
 */
package com.ixtavan.gtdownloader;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 头部拦截器
 */
public class GTDownloadHeadInterceptor {

    private final HashMap<String, String> headMap = new HashMap<>();

    public GTDownloadHeadInterceptor addHead(String head, String content) {
        // An empty or null name is ignored, and a null value is stored as an empty string.
        if (TextUtils.isEmpty(head)) {
            return this;
        }
        content = content == null ? "" : content;
        headMap.put(head, content);
        return this;
    }

    public GTDownloadHeadInterceptor addHeads(HashMap<String, String> headMap) {
        if (headMap != null && !headMap.isEmpty()) {
            this.headMap.putAll(headMap);
        }
        return this;
    }

    public HashMap<String, String> getHeadMap() {
        return headMap;
    }

    public boolean isHeadEmpty() {
        return headMap.isEmpty();
    }

}
