/*
 * Stores name-value pairs in insertion order, and every method locks the instance so threads can
 * share one log.
 */
package com.ixtavan.dov.data.report;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一组 名称→值 的日志，{@link #mEmpty} 表示尚未记录任何值
 */
public class KeyValueLog {
    /**
     * Set false by any put and true again by clear.
     */
    public boolean mEmpty = true;
    private final LinkedHashMap<String, String> mValues = new LinkedHashMap<>();

    public synchronized void put(String name, String value) {
        mValues.put(name, value);
        mEmpty = false;
    }

    /**
     * Returns a copy, so callers cannot change the log through it, but a HashMap does not keep the
     * insertion order.
     */
    public synchronized HashMap<String, String> getMap() {
        return new HashMap<>(mValues);
    }

    public synchronized void clear() {
        mValues.clear();
        mEmpty = true;
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        boolean first = true;
        for (Map.Entry<String, String> entry : mValues.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            // put("a","1") then put("b","2") gives {"a":"1","b":"2"}, an empty log gives {}, and
            // names and values are written as they are, with no escaping.
            sb.append('"').append(entry.getKey()).append("\":\"").append(entry.getValue()).append('"');
        }
        sb.append('}');
        return sb.toString();
    }
}
