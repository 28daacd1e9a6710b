// Stand-in for the Volcengine video engine (TTVideoEngine, com.ss.ttvideoengine), which no registry serves.
// The JVM has no video engine: only the calls the app makes, holding what it hands over and playing nothing.
package com.ss.ttvideoengine.strategy;

public final class StrategyManager {
    private static volatile int version;

    private StrategyManager() {
    }

    public static void setVersion(int strategyVersion) {
        version = strategyVersion;
    }

    public static int getVersion() {
        return version;
    }
}
