// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
package com.ss.ttvideoengine.source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectUrlSource {
    public static class UrlItem {
        private final String url;
        private final String cacheKey;

        UrlItem(String url, String cacheKey) {
            this.url = url;
            this.cacheKey = cacheKey;
        }

        public String getUrl() { return url; }
        public String getCacheKey() { return cacheKey; }

        public static class Builder {
            private String url;
            private String cacheKey;

            public Builder setUrl(String url) { this.url = url; return this; }
            public Builder setCacheKey(String cacheKey) { this.cacheKey = cacheKey; return this; }
            public UrlItem build() { return new UrlItem(url, cacheKey); }
        }
    }

    private final String vid;
    private final List<UrlItem> items;

    DirectUrlSource(String vid, List<UrlItem> items) {
        this.vid = vid;
        this.items = Collections.unmodifiableList(items);
    }

    public String vid() { return vid; }
    public List<UrlItem> items() { return items; }

    public static class Builder {
        private String vid;
        private final List<UrlItem> items = new ArrayList<>();

        public Builder setVid(String vid) { this.vid = vid; return this; }
        public Builder addItem(UrlItem item) { items.add(item); return this; }
        public DirectUrlSource build() { return new DirectUrlSource(vid, items); }
    }
}
