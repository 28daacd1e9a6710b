/*
 * Holds one process-wide capacity that HostParseLog, NetworkLog and SourceLog read on every
 * append. It can be set directly or from a parameter map.
 */
package com.ixtavan.dov.vod.log;

import java.util.Map;

/**
 * log配置信息说明
 */
public class LogConfig {
    public static int LOG_CAPACITY = 4;        // 记录日志的容量大小，该值默认是4，默认会记录4次下一个url解析过程，如果超过了4，会把中间的数据删除，仅保留这4次。

    public static int getLogCapacity() {
        return LOG_CAPACITY;
    }

    public static void setLogCapacity(int mLOG_CAPACITY) {
        LOG_CAPACITY = mLOG_CAPACITY;
    }

    /***
     * 设置记录日志的容量
     */
    public static void setLogCapacityFromParams(Map<String, String> params) {
        if (params == null) {
            return;
        }

        // A missing, blank or non-numeric "log_capacity" leaves the current value unchanged, while
        // " 8 " is trimmed and sets 8.
        String logCapacityStr = params.get("log_capacity");
        if (logCapacityStr == null || logCapacityStr.trim().isEmpty()) {
            return;
        }
        try {
            setLogCapacity(Integer.parseInt(logCapacityStr.trim()));
        } catch (NumberFormatException e) {
        }
    }
}
