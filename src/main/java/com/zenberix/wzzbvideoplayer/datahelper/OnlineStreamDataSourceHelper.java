package com.zenberix.wzzbvideoplayer.datahelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The addresses of a stream that plays straight from the server (by session): one per CDN, in the
 * order the server gave them; the first is played, the others are the fallbacks.
 */
public class OnlineStreamDataSourceHelper {
    private final Map<String, String> cdnUrls = new LinkedHashMap<>();

    /**
     * @param urls CDN name to address
     */
    public void setDirectStreamingUrls(Map<String, String> urls) {
        cdnUrls.clear();
        if (urls != null) {
            cdnUrls.putAll(urls);
        }
    }

    /**
     * The address to play; "" when there is none.
     */
    public String getVideoUri() {
        for (String url : cdnUrls.values()) {
            if (url != null && !url.isEmpty()) {
                return url;
            }
        }
        return "";
    }

    public List<String> getAllUris() {
        return new ArrayList<>(cdnUrls.values());
    }

    public void clear() {
        cdnUrls.clear();
    }
}
