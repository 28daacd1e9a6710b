/*
 * Collects report values per download fid, keeping each fid's pairs in insertion order, and
 * renders one fid's pairs as a string of the form {"name":"value",...}. Every method locks the
 * instance, so writers and readers on different threads see whole updates.
 */
package com.ixtavan.dov.data.report;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按下载（fid）收集上报信息：每个 fid 一组 名称→值
 */
public class Monitor {
    private final Map<String, Map<String, String>> mMaps = new HashMap<>();

    /**
     * The value comes before the name in the parameters; a fid's map is created on its first
     * write, and writing a name again replaces its value while keeping its first position.
     */
    public synchronized void setValue(String fid, String value, String name) {
        Map<String, String> map = mMaps.get(fid);
        if (map == null) {
            map = new LinkedHashMap<>();
            mMaps.put(fid, map);
        }
        map.put(name, value);
    }

    /**
     * @return fid 收集到的信息，形如 {"name":"value",...}；没有时返回 null
     */
    public synchronized String getReportInfo(String fid) {
        Map<String, String> map = mMaps.get(fid);
        // An unknown fid gives null; a fid's map exists only after a setValue, so a known fid
        // never renders as {}.
        if (map == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        boolean first = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append('"').append(entry.getKey()).append("\":\"").append(entry.getValue()).append('"');
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * After removal getReportInfo returns null for that fid until it is written again.
     */
    public synchronized void removeMap(String fid) {
        mMaps.remove(fid);
    }

    public synchronized boolean isEmpty() {
        return mMaps.isEmpty();
    }
}
