// Stand-in for Tencent TPNS's logger (com.tencent.tpns.baseapi.base.logger.TBaseLogger), from the
// app's calls; it only keeps the level.
package com.tencent.tpns.baseapi.base.logger;

public class TBaseLogger {

    private static volatile int debugLevel;

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static int getDebugLevel() {
        return debugLevel;
    }
}
