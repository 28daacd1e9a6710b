/*
 * Pairs a page's path, used as its config key, with the mutable property map reported when the
 * page is left.
 */
package com.valravia.hubble.sdk.autotrack.core.page.leave;

import java.util.Map;

public class PageEntry {
    public String pageUniKey;

    public Map<String, String> pageProperties;

    public PageEntry(String pageUniKey, Map<String, String> pageProperties) {
        this.pageUniKey = pageUniKey;
        this.pageProperties = pageProperties;
    }
}
